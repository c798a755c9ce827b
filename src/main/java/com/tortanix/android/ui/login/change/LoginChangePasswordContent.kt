/*
 * Shows the password-change screen for LoginChangePasswordFragment and handles its two outcomes. A
 * security-info tap opens an embedded SSO page. Success publishes RESULT_OK under the
 * "LoginChangePassword" key, then shows a dialog whose dismissal pops the back stack. The fragment
 * has already stored RESULT_CANCELED under that same key, and success replaces it.
 */
package com.tortanix.android.ui.login.change

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import app.helpers.AlertAction
import app.helpers.navigate
import app.helpers.showAlert
import org.koin.androidx.compose.koinViewModel
import app.login.username.LoginChangePasswordScreen
import app.login.username.PasswordViewModel

internal class LoginChangePasswordContent(private val fragment: LoginChangePasswordFragment) {

    @Composable
    fun Content() {
        // Scopes the Koin view model to the current composition's owner. checkNotNull throws
        // IllegalStateException with this message when no owner is provided.
        val viewModel: PasswordViewModel = koinViewModel(
            viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
        )
        LoginChangePasswordScreen(
            model = viewModel,
            onSecurityInfoClicked = { navigateToPasswordSecurity(fragment, it) },
            onSuccess = { showPasswordChangedDialog(fragment) }
        )

    }
    companion object {
        private fun navigateToPasswordSecurity(fragment: LoginChangePasswordFragment, requestCode: Int) {
            // Opens the "password-security" Tortanix target with a translated title. The true
            // value is the embed flag.
            fragment.navigate(ChangePasswordDirections.actionLoginChangePasswordToNavGraphSso(
                SessionRedirectTarget.Tortanix("password-security"),
                "page.title.password-security".translate(),
                true
            ))
        }

        private fun showPasswordChangedDialog(fragment: LoginChangePasswordFragment) {
            // The result is set before the alert appears, so RESULT_OK is already recorded even if
            // the user leaves without dismissing the dialog.
            val result = Bundle()
            result.putInt("result", Activity.RESULT_OK)
            fragment.setFragmentResult("LoginChangePassword", result)

            fragment.showAlert(
                "login.change.password.success".translate(),
                "mobile.settings.password-changed".translate(),
                positiveButton = AlertAction("button.dismiss".translate()),
                listener = {
                    fragment.findNavController().popBackStack()
                }
            )
        }
    }
}
