/*
 * Supplies a single argument-free navigation action, built from a fixed action id, leading to the
 * TOTP info destination.
 */
package com.tortanix.android.ui.settings.securityinfo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortanix.android.R

abstract class SecurityInfoFragmentDirections private constructor() {
  companion object {
    public fun toTotpInfo(): NavDirections = ActionOnlyNavDirections(R.id.action_update_info_to_totp_info)
  }
}
