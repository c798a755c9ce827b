/*
 * Builds the change-password screen for the login flow from the view model's state. The view
 * model's state flow drives the error toasts, the loading bar and whether the new-password fields
 * are shown. The locally remembered secure-info state decides whether the submit button is enabled
 * and is passed to the view model when the user submits. Password requirements come from the state
 * and are rendered in a muted, smaller text style.
 */
package app.login.username

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.withAlpha
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import de.palm.composestateevents.EventEffect
import ui.components.UpdateSecureInfo
import ui.components.rememberUpdateSecureInfoState
import app.helpers.showToast

@Composable
fun LoginChangePasswordScreen(
    model: PasswordViewModel,
    onSecurityInfoClicked: (Int) -> Unit,
    onSuccess: () -> Unit
) {
    // collectAsState recomposes the screen whenever the view model emits a new state, so loading,
    // errors and requirements always reflect the latest emission.
    val state by model.state.collectAsState()
    // The input state is created here, outside the conditional UpdateSecureInfo, so the object
    // survives while the fields are hidden during loading.
    val updateState = rememberUpdateSecureInfoState()
    val context = LocalContext.current

    // Shows each pending error as a toast and marks it as consumed
    EventEffect(state.errorEvent, model::consumeError) { error: TortanixError ->
        context.showToast(error.toString())
    }

    // Hands the current input state and the success callback to the view model, which performs the
    // submission and invokes onSuccess.
    fun changePassword() {
        model.changePassword(
            secureInfoState = updateState,
            onSuccess = onSuccess
        )
    }

    Box {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            Text(
                text = "loginprocess.changepassword.title".translate(),
                style = MaterialTheme.typography.labelLarge
            )
            Spacer(modifier = Modifier.padding(vertical = 8.dp))
            Text(text = "loginprocess.changepassword.message".translate())
            Spacer(modifier = Modifier.padding(vertical = 8.dp))
            SecurityInfoLink(onClick = onSecurityInfoClicked)
            Column(modifier = Modifier.padding(16.dp)) {
                // Muted text colour for the password requirements block
                CompositionLocalProvider(
                    LocalTextStyle provides MaterialTheme.typography.titleLarge.copy(
                        color = MaterialTheme.colorScheme.onSurface.withAlpha(0.67f)
                            .compositeOver(MaterialTheme.colorScheme.surface)
                    )
                ) {
                    val requirements = state.requirements
                    Text(text = "settings.password.requirements.instructions".translate())
                    Column(
                        modifier = Modifier.padding(start = 8.dp, top = 4.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // LocalTextStyle.current here is the outer muted titleLarge style, so the
                        // requirement lines keep that colour and only shrink to 14sp.
                        CompositionLocalProvider(
                            LocalTextStyle provides LocalTextStyle.current.copy(fontSize = 14.sp)
                        ) {
                            requirements.Content()
                        }
                    }
                }
            }
            // While loading, the input fields leave the composition but updateState keeps what was
            // typed.
            if (!state.loading) UpdateSecureInfo(
                state = updateState,
                readOnly = false,
                newValueSupportingText = "loginprocess.changepassword.newpassword".translate(),
                confirmValueSupportingText = "loginprocess.changepassword.repeatpassword".translate()
            )
            // The button stays visible during loading but is disabled, which blocks a second
            // submission until the current one finishes.
            Button(
                onClick = { changePassword() },
                modifier = Modifier.align(Alignment.End),
                enabled = updateState.canSubmit() && !state.loading
            ) {
                Text(text = "loginprocess.changepassword.submit".translate())
            }
        }
        // Box stacks this indicator over the top edge of the scrolling column instead of pushing
        // the content down.
        if (state.loading) {
            LinearProgressIndicator(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
            )
        }
    }
}

@Composable
fun SecurityInfoLink(
    onClick: (Int) -> Unit
) {
    // The whole label is one annotated span, so every tap on it reaches onClick.
    val text = buildAnnotatedString {
        pushStringAnnotation("SecurityInfo", "SecurityInfo")
        withStyle(MaterialTheme.typography.titleLarge.toSpanStyle()) {
            append("mobile.settings.change-password.security".translate())
        }
        pop()
    }
    // ClickableText passes the tapped character offset to onClick, so the callback receives for
    // example 0 for the first character, not the annotation.
    ClickableText(
        text = text,
        onClick = onClick
    )
}
