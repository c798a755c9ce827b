/*
 * Renders a single-line numeric field bound to loanDaysBefore in the shared NotificationState.
 * Each edit goes through parseLoanDays, which writes back to the state, and the field re-reads
 * that state when it recomposes. Pressing Done on the keyboard clears focus through the
 * FocusManager passed in.
 */
package app.notifications.savingsgoals

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.tortanix.android.ui.notifications.model.NotificationState

class LoanSettingsContent(private val state: NotificationState, private val focusManager: FocusManager) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        AnimatedLoanSettings(scope)
    }

    @Composable
    private fun AnimatedLoanSettings(
        scope: AnimatedVisibilityScope
    ) {
        val modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)

        // The field always shows the stored Int, so a stored 0 appears as "0" rather than as an
        // empty field.
        val textFieldValue = state.loanDaysBefore.toString()
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        )

        // Done only clears focus; the value is already stored by onValueChange on every keystroke.
        val keyboardActions = KeyboardActions(
            onDone = { clearFocusOnDone(focusManager) }
        )

        val onValueChange: (String) -> Unit = { parseLoanDays(state, it) }

        OutlinedTextField(
            value = textFieldValue,
            onValueChange = onValueChange,
            modifier = modifier,
            label = { Text(text = "Days before") },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true
        )
    }

    companion object {
        private fun clearFocusOnDone(focusManager: FocusManager) {
            focusManager.clearFocus()
        }

        private fun parseLoanDays(state: NotificationState, input: String) {
            // Input longer than three characters is ignored and the state stays unchanged.
            // Otherwise non-digits are stripped and an empty result becomes 0, so "1a2" stores 12
            // and "" stores 0.
            if (input.length <= 3) {
                state.loanDaysBefore = input.filter { it.isDigit() }.toIntOrNull() ?: 0
            }
        }
    }
}
