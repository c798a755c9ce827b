/*
 * Exposes one factory that returns the shared deposit-menu navigation directions from
 * MainNavDirections.
 */
package com.tortanix.android.ui.rdc.deposit

import androidx.navigation.NavDirections
import app.di.MainNavDirections

 abstract class DepositAlternateDirections {

  companion object {
    fun action(): NavDirections = MainNavDirections.actionDepositMenu()
  }
}
