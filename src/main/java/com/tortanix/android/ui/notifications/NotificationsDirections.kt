/*
 * Provides the navigation action from the notification settings screen to the savings goal screen,
 * carrying no arguments.
 */
package com.tortanix.android.ui.notifications

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortanix.android.R

abstract class NotificationsDirections {
  companion object {
    fun actionToSavingsGoal(): NavDirections =
        ActionOnlyNavDirections(R.id.action_notification_settings_to_savings_goal)
  }
}
