/*
 * Builds Navigation directions for leaving the settings page. Seven destinations need only an
 * action id, so they use ActionOnlyNavDirections, which carries no arguments. The SSO destination
 * also needs a redirect target, a title and an embed flag, so it returns a data class. That
 * class's arguments getter packs those three values into a new Bundle each time it is read.
 */
package com.tortanix.android.ui.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.di.ResourceIds
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import java.io.Serializable

abstract class SettingsNavActions {
    companion object {
        fun changePasswordPage(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_settings_page_to_change_password)
        fun changeUsernamePage(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_settings_page_to_change_username)
        fun editSuffixPage(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_settings_page_to_edit_suffix)
        fun manageEmailsPage(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_settings_page_to_manage_emails)
        fun deviceManagementPage(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_settings_page_to_device_management)
        fun updateInfoPage(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_settings_page_to_update_info)
        fun manageRegePage(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_settings_page_to_manage_rege)
        fun tortanixSsoPage(target: SessionRedirectTarget, title: String, embed: Boolean): NavDirections =
            ActionSettingsPageToTortanixSso(target, title, embed)
    }

    /**
     * Being a data class, two instances with equal target, title and embed compare equal.
     */
    data class ActionSettingsPageToTortanixSso(
        val target: SessionRedirectTarget,
        val title: String,
        val embed: Boolean
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_settings_page_to_tortanix_sso
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", title)
                // The branch is picked from the declared type SessionRedirectTarget, not from the
                // runtime object, so every instance takes the same branch. A Java enum lands in
                // the Serializable branch. A type implementing neither interface fails only when
                // arguments is read, not when the object is built.
                if (Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
                    result.putParcelable("target", target as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
                    result.putSerializable("target", target as Serializable)
                } else {
                    throw UnsupportedOperationException(SessionRedirectTarget::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("embed", embed)
                return result
            }
    }
}
