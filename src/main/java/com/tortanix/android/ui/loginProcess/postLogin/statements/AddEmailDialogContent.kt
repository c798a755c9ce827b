/*
 * Builds the add-email dialog body: a title, a delivery note, an optional verification prompt, a
 * single-line email field and the button row. The typed text lives in a remembered state that is
 * passed to AddEmailDialogButtons, which reads it on confirm. A derived state checks that text
 * against the platform email pattern to enable the confirm button. Both states are created inside
 * RenderContent, so they start over when this composable leaves and re-enters the composition.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements

import android.util.Patterns
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import app.postlogin.emailstatements.EmailStatementsSingletons
import theme.AppTheme

class AddEmailDialogContent(
    private val fragment: PostLoginEmailStatementsFragment,
    private val focusManager: FocusManager
) {

    @Composable
    fun RenderContent() {
        // The text starts empty, which fails the email pattern, so confirm stays disabled until a
        // valid address is typed.
        val emailText = remember { mutableStateOf("") }
        val isSubmitEnabled = remember { derivedStateOf { isEmailAddressValid(emailText.value) } }

        val emailRequirements =
            translate("postLogin.emailStatementSignUp.delivery")

        Column(modifier = Modifier.padding(start = 24.dp)) {
            Text(
                text = translate("postlogin.emailstatementsignup.select.new.email"),
                modifier = Modifier.paddingFromBaseline(top = 40.dp),
                style = AppTheme.dialogTitleStyle
            )
            Text(
                text = emailRequirements,
                modifier = Modifier
                    .padding(end = 24.dp)
                    .paddingFromBaseline(top = 36.dp),
                style = MaterialTheme.typography.body2
            )
            // The prompt depends only on the view-model flag, whereas the confirm handler also
            // requests verification when the config feature is set, even if this prompt is hidden.
            if (fragment.viewModel.verifyEmailAddressBeforeAdding) {
                Text(
                    text = translate("postlogin.emailstatementsignup.verify.prompt.message"),
                    modifier = Modifier.padding(end = 24.dp),
                    style = MaterialTheme.typography.body2
                )
            }

            // Each keystroke writes back into emailText, which re-evaluates isSubmitEnabled;
            // pressing Done on the keyboard only clears focus and does not submit.
            TextField(value = emailText.value,
                onValueChange = { emailText.value = it },
                modifier = Modifier.padding(
                    top = 8.dp,
                    end = 24.dp
                )
                    .fillMaxWidth(),
                label = EmailStatementsSingletons.addEmailLabel,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                ),
                singleLine = true)
            Spacer(modifier = Modifier.height(28.dp))
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
                horizontalArrangement = Arrangement.End) {
                // Gives both text buttons the secondary theme color as their content color.
                CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.secondary) {
                    // Passes the same state objects down, so the buttons read the current text and
                    // validity.
                    AddEmailDialogButtons(fragment, isSubmitEnabled, emailText).RenderContent()
                }
            }
        }
    }

    /**
     * Delegates to Android's Patterns.EMAIL_ADDRESS and requires the whole string to match, so
     * surrounding spaces or a domain without a dot are rejected.
     */
    private fun isEmailAddressValid(emailText: String): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(emailText).matches()
}
