/*
 * Shows a preference row whose summary is the current string value, and opens an adaptive sheet
 * with a single-line text field when the row is tapped. The draft text is saveable state that
 * exists only while the sheet is shown, and it starts from the passed value. OK runs the
 * suspending onConfirm in a coroutine and closes the sheet only if it returns true. Cancel or
 * dismissal drops the draft. When enabled is false, the sheet's buttons, field, dragging, back
 * press and outside taps are all turned off.
 */
package app.ui.preference

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.window.DialogProperties
import icons.AppIcon
import kotlinx.coroutines.launch
import ui.adaptive.AdaptiveSheet
import ui.components.FontAwesomeIcon

/**
 * With validate set, blank or whitespace-only text counts as an error and blocks OK. onConfirm
 * receives the raw draft text and must return true to accept it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun EditTextPreference(
    value: String,
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    validate: Boolean = false,
    leadingContent: @Composable (() -> Unit)? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    supportingContent: @Composable (() -> Unit)? = null,
    contentPadding: PaddingValues = PreferenceDefaults.ContentPadding,
    interaction: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication = ripple(),
    onConfirm: suspend (String) -> Boolean
) {
    // Plain remember rather than rememberSaveable, so an open sheet is not restored after the
    // activity is recreated.
    var showDialog by remember { mutableStateOf(false) }

    TextPreferenceImpl(
        title = title,
        modifier = modifier,
        enabled = enabled,
        padding = contentPadding,
        supportingText = value,
        leadingContent = leadingContent,
        trailingContent = trailingContent,
        interaction = interaction,
        indication = indication,
        action = { showDialog = true }
    )

    if (showDialog) {
        val coroutineScope = rememberCoroutineScope()
        // This state is created inside the if, so it leaves composition when the sheet closes.
        // Each reopening therefore starts again from the current value: with value "abc", the
        // field opens showing "abc" even if the last draft was discarded.
        var textValue by rememberSaveable(stateSaver = TextFieldValue.Saver) {
            mutableStateOf(TextFieldValue(value))
        }
        // For example, "   " with validate set gives showError true, while "   " with validate
        // false gives no error.
        val showError = validate && textValue.text.isBlank()
        AdaptiveSheet(
            onDismissRequest = { showDialog = false },
            title = {
                Text(title)
            },
            subtitle = supportingContent,
            buttons = {
                FlowRow(horizontalArrangement = Arrangement.End) {
                    TextButton(
                        onClick = { showDialog = false },
                        enabled = enabled
                    ) {
                        Text(stringResource(android.R.string.cancel))
                    }
                    TextButton(
                        onClick = {
                            // The dialog only closes once the new value has been accepted.
                            coroutineScope.launch {
                                // If onConfirm returns false, the sheet stays open and keeps the
                                // draft so the user can edit it again.
                                if (onConfirm(textValue.text)) {
                                    showDialog = false
                                }
                            }
                        },
                        enabled = enabled && textValue.text != value && !showError
                    ) {
                        Text(stringResource(android.R.string.ok))
                    }
                }
            },
            properties = DialogProperties(
                dismissOnBackPress = enabled,
                dismissOnClickOutside = enabled,
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            ),
            dragEnabled = enabled,
            content = {
                Column {
                    OutlinedTextField(
                        value = textValue,
                        onValueChange = { textValue = it },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = enabled,
                        trailingIcon = {
                            if (showError) {
                                // While the error is shown, this indicator takes the place of the
                                // clear button.
                                FontAwesomeIcon(
                                    icon = AppIcon.CircleExclamation
                                )
                            } else if (textValue.text.isNotBlank()) {
                                // The clear button appears only for non-blank text. Clearing sets
                                // an empty TextFieldValue, which also resets the selection, and
                                // with validate set it turns the error on.
                                IconButton(
                                    onClick = { textValue = TextFieldValue("") },
                                    enabled = enabled
                                ) {
                                    Icon(Icons.Filled.Clear, contentDescription = null)
                                }
                            }
                        },
                        isError = showError,
                        singleLine = true
                    )
                }
            }
        )
    }
}
