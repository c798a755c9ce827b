/*
 * Renders the Cancel and OK buttons of the number dialog. OK turns the digit string in fieldText
 * back into a BigDecimal for onValueChange, and both buttons end editing through onStopEditing.
 */
package app.ui.preference

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import java.math.RoundingMode

@Composable
internal fun NumberPreferenceContent(
    onStopEditing: () -> Unit,
    text: String,
    canClear: Boolean,
    decimals: Int,
    onValueChange: (BigDecimal?) -> Unit,
    fieldText: MutableState<TextFieldValue>
) {
    TextButton(
        onStopEditing,
        content = {
            Text(stringResource(android.R.string.cancel))
        }
    )
    // Enabled only when the digits differ from the text the dialog opened with and canClear is
    // false.
    TextButton(
        {
            // "1234" with decimals 2 gives 12.34; an empty field gives null.
            onValueChange(
                fieldText.value.text.toBigDecimalOrNull()
                    ?.movePointLeft(decimals)
                    ?.setScale(decimals, RoundingMode.HALF_UP)
            )
            onStopEditing()
        },
        enabled = fieldText.value.text != text && !canClear,
        content = {
            Text(stringResource(android.R.string.ok))
        }
    )
}
