/*
 * Hosts the notification settings screen in Compose and adds a save button to the host activity's
 * action bar. The settings view model is scoped to the activity, so the savings goal screen
 * reached from here edits and saves the same instance. Saving starts from the menu, while moving
 * to the savings goal screen is triggered by the screen's callback.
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
import com.tortanix.android.ui.notifications.model.NotificationSettingsViewModel
import app.helpers.navigate
import app.result.ResultState.Idle
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.tortanix.android.R
import app.notifications.savingsgoals.NotificationSettingsScreen
import theme.setTortanixContent

class NotificationsFragment() : Fragment() {

    private val viewModel: NotificationSettingsViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Fails with a cast exception if the host is not an AppCompatActivity.
        val activity = activity as AppCompatActivity
        activity.supportActionBar?.title = "mobile.notifications-settings.title".translate()
        // Tied to the view lifecycle, so the menu shows only while the view is resumed and goes
        // away with the view.
        activity.addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.notificationsettings_menu_savebutton) {
                    // A tap while a save is still running is consumed without starting another
                    // save.
                    if (viewModel.networkState !is Idle) return true
                    viewModel.save()
                }
                return menuItem.itemId == R.id.notificationsettings_menu_savebutton
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.notificationsettings_menu, menu)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        val ctx = requireContext()
        val composeView = ComposeView(ctx)
        composeView.setTortanixContent {
            NotificationSettingsScreen(viewModel) {
                navigate(NotificationsDirections.actionToSavingsGoal())
            }
        }
        return composeView
    }
}
