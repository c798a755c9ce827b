/*
 * Builds the email verification dialog body: a title, a message naming the address stored on the
 * fragment's view model, a single-line code field, and a right-aligned button row. The typed code
 * lives in local remembered state and is passed to EmailVerificationDialogButtons as a state
 * holder.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import theme.AppTheme

/**
 * Implemented as a composable function type so an instance can be passed wherever a composable
 * lambda is expected.
 */
internal class EmailVerificationContent(
    private val fragment: PostLoginEmailStatementsFragment,
    private val focusManager: FocusManager
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(start = 24.dp),
        ) {
            Text(
                translate("postlogin.emailstatementsignup.verify.prompt.title"),
                style = AppTheme.dialogTitleStyle,
                modifier = Modifier.paddingFromBaseline(top = 40.dp),
            )
            // The address comes from viewModel.email as it is when this text composes.
            Text(
                translate("postlogin.emailstatementsignup.verify.message", fragment.viewModel.email.address),
                style = MaterialTheme.typography.body2,
                modifier = Modifier
                    .padding(end = 24.dp)
                    .paddingFromBaseline(top = 36.dp),
            )
            // The code starts empty and survives recomposition, but resets if this content leaves
            // the composition.
            val otpCode = remember { mutableStateOf("") }
            // Done on the keyboard only clears focus through the given FocusManager; it does not
            // submit the code.
            TextField(
                value = otpCode.value,
                onValueChange = { value: String -> otpCode.value = value },
                label = { Text(translate("postlogin.emailstatementsignup.verify.code")) },
                modifier = Modifier
                    .padding(top = 8.dp, end = 24.dp)
                    .fillMaxWidth(),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = true,
            )
            Spacer(Modifier.height(28.dp))
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
            ) {
                // Buttons inside inherit the theme's secondary color as their content color.
                CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.secondary) {
                    // Passes the state object rather than its value, so the buttons can read the
                    // latest typed code.
                    EmailVerificationDialogButtons(fragment, otpCode).RenderContent()
                }
            }
        }
    }
}
