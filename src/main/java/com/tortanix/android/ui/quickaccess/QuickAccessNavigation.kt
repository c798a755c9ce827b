/*
 * Builds argument-free NavDirections for the action from quick access settings to the quick
 * summary info destination.
 */
package com.tortanix.android.ui.quickaccess

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.di.ResourceIds

abstract class QuickAccessNavigation {
    companion object {
        fun actionToQuickSummaryInfo(): NavDirections =
            ActionOnlyNavDirections(ResourceIds.action_quick_access_settings_to_quick_summary_info)
    }
}
