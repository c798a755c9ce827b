/*
 * Shows the username-change screen for LoginChangeUsernameFragment. On success it replaces the
 * fragment's RESULT_CANCELED under "LoginChangeUsername" with RESULT_OK. It then shows a
 * confirmation dialog, and dismissing that dialog pops the back stack. Unlike the password flow,
 * it wires no security-info navigation.
 */
package com.tortanix.android.ui.login.change

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import com.tortanix.android.config.app.translate
import app.helpers.AlertAction
import app.helpers.showAlert
import org.koin.androidx.compose.koinViewModel
import app.login.username.LoginChangeUsernameScreen
import app.login.username.UsernameChangeViewModel

internal class LoginChangeUsernameContent(private val fragment: LoginChangeUsernameFragment) {

    @Composable
    fun Content() {
        // Ties the view model to the composition's ViewModelStoreOwner. If none is present,
        // checkNotNull throws IllegalStateException.
        val viewModel: UsernameChangeViewModel = koinViewModel(
            viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
        )

        // Only success is handled here, through onSuccess. Every other outcome leaves the
        // fragment's cancelled result in place.
        LoginChangeUsernameScreen(
            model = viewModel,
            onSuccess = { showUsernameChangedDialog(fragment) }
        )
    }

    companion object {
        private fun showUsernameChangedDialog(fragment: LoginChangeUsernameFragment) {
            // Publishes RESULT_OK before showing the alert, so the result holds even if the dialog
            // is never dismissed.
            val result = Bundle()
            result.putInt("result", Activity.RESULT_OK)
            fragment.setFragmentResult("LoginChangeUsername", result)

            fragment.showAlert(
                "login.change.username.success".translate(),
                "mobile.settings.username-changed".translate(),
                positiveButton = AlertAction("button.dismiss".translate()),
                listener = {
                    fragment.findNavController().popBackStack()
                }
            )
        }
    }
}
