/*
 * Renders the dismiss and confirm buttons of the add-email dialog and acts on them through the
 * fragment's view model. Dismiss only clears the dialog flag. Confirm builds an Email flagged for
 * statements from the shared text state, then either requests verification or saves the address
 * directly. The caller supplies the confirm button's enabled state, so the button cannot fire
 * while that state is false.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.tortanix.android.networking.stores.email.model.Email
import com.tortanix.android.networking.stores.email.model.EmailFlag
import app.postlogin.emailstatements.EmailStatementsSingletons

class AddEmailDialogButtons(
    private val fragment: PostLoginEmailStatementsFragment,
    private val isSubmitEnabled: State<Boolean>,
    private val emailText: MutableState<String>
) {

    @Composable
    fun RenderContent() {
        TextButton(
            ::dismissAddEmailDialog,
            content = EmailStatementsSingletons.newButtonDismiss
        )
        // Fixed 8dp gap between the two buttons, which sit in the caller's end-aligned row.
        Spacer(modifier = Modifier.width(8.dp))
        // Reading isSubmitEnabled.value here makes the button recompose whenever the derived
        // validity changes.
        TextButton(
            { saveNewEmail(emailText) },
            enabled = isSubmitEnabled.value,
            content = EmailStatementsSingletons.newButtonConfirm
        )

    }

    private fun dismissAddEmailDialog() {
        fragment.viewModel.showAddEmailDialog = false
    }

    private fun saveNewEmail(emailText: MutableState<String>) {
        val newEmail = Email(address = emailText.value, emailFlags = listOf(EmailFlag.STATEMENTS))

        // Verification is required if either the view-model flag or the config feature is set.
        // Otherwise the address is saved directly and the next post-login step opens on success.
        if (fragment.viewModel.verifyEmailAddressBeforeAdding || fragment.config.public.features.userSettings.verifyEStatements) {
            // The success callback hands back an email that is stored in the view model. The
            // verification dialog later saves that stored value, so it must be set before that
            // dialog's confirm is pressed.
            fragment.viewModel.requestVerification(newEmail, true, {
                fragment.viewModel.showAddEmailDialog = false
                //to show the verification dialog
                fragment.viewModel.showEmailVerificationDialog = true
                fragment.viewModel.email = it
            })
        } else {
            fragment.viewModel.saveEmail(newEmail, onSuccess = {
                fragment.navigator.advance(fragment.findNavController())
            })
        }
        // This runs right after the request or save is started, not when it completes, so the
        // dialog closes in both branches whether or not the callback runs.
        fragment.viewModel.showAddEmailDialog = false
    }
}
