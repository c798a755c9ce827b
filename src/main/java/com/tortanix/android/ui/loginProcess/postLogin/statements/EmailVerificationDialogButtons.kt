/*
 * Renders the dismiss and confirm buttons of the email verification dialog. Dismiss only hides the
 * dialog. Confirm saves viewModel.email, which the add-email flow stored after its verification
 * request, together with the given text state. On a successful save it advances to the next
 * post-login step.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import app.postlogin.emailstatements.EmailStatementsSingletons

class EmailVerificationDialogButtons(
    private val fragment: PostLoginEmailStatementsFragment,
    private val emailText: MutableState<String>
) {

    @Composable
    fun RenderContent() {
        TextButton(
            ::dismissVerificationDialog,
            content = EmailStatementsSingletons.verifyDismissButton
        )
        Spacer(modifier = Modifier.width(8.dp))
        TextButton(
            { confirmVerification(emailText) },
            content = EmailStatementsSingletons.verifyConfirmButton
        )

    }

    private fun dismissVerificationDialog() {
        fragment.viewModel.showEmailVerificationDialog = false
    }

    /**
     * Saves the address stored by the verification request together with the entered text, and
     * moves on to the next post-login step on success.
     */
    private fun confirmVerification(emailText: MutableState<String>) {
        fragment.viewModel.saveEmail(
            fragment.viewModel.email,
            emailText.value,
            { fragment.navigator.advance(fragment.findNavController()) }
        )

        // Hides the dialog as soon as the save is started, without waiting for its result, so
        // navigation on success happens after the dialog is already gone.
        fragment.viewModel.showEmailVerificationDialog = false
    }
}
