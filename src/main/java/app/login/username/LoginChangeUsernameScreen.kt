/*
 * Shows a screen where the user types a new username twice and submits it through the view model,
 * with the username rules listed above the inputs. Screen data comes from the model's state flow.
 * The typed values live in a separate input state remembered here, and that state is passed to
 * changeUsername on submit together with the onSuccess callback. Errors in the model state are
 * shown as a toast, and consumeError is the callback given for consuming them. While the state
 * reports loading, the inputs and button are disabled and a spinner is drawn over the form.
 */
package app.login.username

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.summary.ErrorEventEffect
import app.helpers.showToast
import ui.components.UpdateSecureInfo
import ui.components.rememberUpdateSecureInfoState
import theme.withAlpha

@Composable
fun LoginChangeUsernameScreen(model: UsernameChangeViewModel, onSuccess: () -> Unit) {
    // collectAsState turns the model's flow into Compose state, so every new state value
    // recomposes the screen.
    val state by model.state.collectAsState()
    // The entered and confirmed values are held here, outside the model, and survive recomposition
    // because this state is remembered.
    val secureInfoState = rememberUpdateSecureInfoState()
    val context = LocalContext.current

    // The toast callback needs a Context, which is why LocalContext is read above instead of
    // inside the lambda.
    ErrorEventEffect(
        state.errorEvent,
        onConsumed = { model.consumeError() },
        onError = { error -> context.showToast(error.toString()) }
    )

    // A Box is used so the loading spinner can be placed on top of the scrolling column rather
    // than below it.
    Box {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            Text(
                translate("loginprocess.changeusername.title"),
                style = MaterialTheme.typography.h6
            )
            Spacer(Modifier.padding(vertical = 8.dp))
            Text(translate("loginprocess.changeusername.message"))
            Column(
                modifier = Modifier
                    .padding(16.dp),
            ) {
                // Requirements are shown in a dimmed text color
                CompositionLocalProvider(
                    LocalTextStyle provides MaterialTheme.typography.body2.copy(
                        color = MaterialTheme.colors.onSurface.withAlpha(0.67f)
                            .compositeOver(MaterialTheme.colors.surface)
                    )
                ) {
                    val requirements = state.requirements

                    Text(translate("settings.username.requirements.instructions"))
                    Column(
                        modifier = Modifier
                            .padding(
                                start = 8.dp,
                                top = 4.dp
                            ),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // This copies the dimmed style from the outer provider and changes only
                        // the font size, so the requirement lines keep the dimmed color at 14sp.
                        CompositionLocalProvider(
                            LocalTextStyle provides LocalTextStyle.current.copy(fontSize = 14.sp)
                        ) {
                            // Only rules with a positive minimum are listed; for example, minAlpha
                            // 2 shows the alpha line with 2, while minNumeric 0 hides the numeric
                            // line.
                            if (requirements.minAlpha > 0)
                                Text(translate("username.requirements.min.alpha", requirements.minAlpha))
                            if (requirements.minNumeric > 0)
                                Text(translate("username.requirements.min.numeric", requirements.minNumeric))
                            if (requirements.minSpecialCharacters > 0)
                                Text(
                                    translate(
                                        "username.requirements.min.special",
                                        requirements.minSpecialCharacters
                                    )
                                )
                            if (requirements.minLength > 0)
                                Text(translate("username.requirements.min.length", requirements.minLength))
                        }
                    }
                }
            }
            // Editing is turned off while a request is loading, so the values cannot change during
            // a submit.
            UpdateSecureInfo(
                state = secureInfoState,
                readOnly = false,
                enabled = !state.loading,
                newValueSupportingText = translate("loginprocess.changeusername.username"),
                confirmValueSupportingText = translate("loginprocess.changeusername.confirmusername")
            )
            // The button needs both a submittable input and no loading in progress, so it cannot
            // start a second submit while one is running.
            Button(
                onClick = { model.changeUsername(secureInfoState, onSuccess) },
                modifier = Modifier.align(Alignment.End),
                enabled = secureInfoState.canSubmit() && !state.loading
            ) {
                Text(translate("loginprocess.changeusername.button"))
            }
        }
        // The spinner is declared after the column, so the Box draws it on top, centered and
        // filling the width.
        if (state.loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
            )
        }
    }
}
