/*
 * Hosts the savings goal notification settings in Compose with the same save button as the
 * settings screen. The savings goals view model belongs to this fragment alone, while the settings
 * view model is the activity-scoped one also used by NotificationsFragment, and both are handed to
 * the screen. Saving from here therefore goes through that shared settings view model.
 */
package com.tortanix.android.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.notifications.model.NotificationSavingsGoalsViewModel
import com.tortanix.android.ui.notifications.model.NotificationSettingsViewModel
import app.result.ResultState.Idle
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.tortanix.android.R
import app.notifications.savingsgoals.NotificationSavingsGoalsScreen
import theme.setTortanixContent

class NotificationsSavingsGoalFragment : Fragment() {

    /**
     * Lives only as long as this fragment, unlike the activity-scoped settings view model below.
     */
    private val savingsGoalsViewModel: NotificationSavingsGoalsViewModel by viewModel()
    private val settingsViewModel: NotificationSettingsViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = activity as AppCompatActivity
        activity.supportActionBar?.title = "settings.notifications.savings.goals.title".translate()
        // Bound to the view lifecycle at RESUMED, so the menu shows only while this view is
        // resumed.
        activity.addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.notificationsettings_menu_savebutton) {
                    // Ignores taps while the shared view model is not Idle, returning true so the
                    // tap still counts as handled.
                    if (settingsViewModel.networkState !is Idle) return true
                    settingsViewModel.save()
                }
                return menuItem.itemId == R.id.notificationsettings_menu_savebutton
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.notificationsettings_menu, menu)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        val ctx= requireContext()
        val composeView = ComposeView(ctx)
        composeView.setTortanixContent {
            NotificationSavingsGoalsScreen(savingsGoalsViewModel, settingsViewModel)
        }
        return composeView
    }
}
