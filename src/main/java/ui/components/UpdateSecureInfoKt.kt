/*
 * Shows the password fields for changing a secret: an optional current value, a new value and a
 * confirmation, all read from and written straight into an `UpdateSecureInfoState`. Edits to the
 * new or confirm field recompute one mismatch result and store it in two local error flags, which
 * mark those fields as errors. The current-value field appears only when `state.visible` is true.
 * `enabled` and `readOnly` apply alike to every field shown.
 */
package ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import ui.components.material.OutlinedPasswordField

@Composable
fun UpdateSecureInfo(
    state: UpdateSecureInfoState,
    readOnly: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    currentValueSupportingText: String? = null,
    newValueSupportingText: String? = null,
    confirmValueSupportingText: String? = null,
) {
    // Read here, in composable scope, so the `onDone` lambda below can clear focus later.
    val focusManager = LocalFocusManager.current

    Column(modifier = modifier) {
        // These flags are plain `remember` state and start false, so no error shows until the user
        // edits the new or confirm field. Because `isMatching` is false whenever either value is
        // blank, typing "abc" into the new field while the confirmation is still empty puts both
        // fields in error.
        val newErrorState = remember { mutableStateOf(false) }
        val confirmErrorState = remember { mutableStateOf(false) }

        // When hidden, the first field shown is the new-value field.
        if (state.visible) {
            OutlinedPasswordField(
                value = state.currentValue,
                onValueChange = { state.currentValue = it },
                enabled = enabled,
                readOnly = readOnly,
                supportingText = currentValueSupportingText,
                imeAction = ImeAction.Next,
            )
        }

        OutlinedPasswordField(
            value = state.newValue,
            onValueChange = {
                state.newValue = it

                // Both fields show an error while the new and confirmed values differ
                newErrorState.value = state.isMatching().not()
                confirmErrorState.value = state.isMatching().not()
            },
            enabled = enabled,
            readOnly = readOnly,
            supportingText = newValueSupportingText,
            isError = newErrorState.value,
            imeAction = ImeAction.Next,
        )

        // Recomputing the same check here means that typing a matching confirmation clears the
        // error on both fields at once.
        OutlinedPasswordField(
            value = state.confirmValue,
            onValueChange = {
                state.confirmValue = it

                newErrorState.value = state.isMatching().not()
                confirmErrorState.value = state.isMatching().not()
            },
            enabled = enabled,
            readOnly = readOnly,
            supportingText = confirmValueSupportingText,
            isError = confirmErrorState.value,
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                }
            ),
        )
    }
}
