/*
 * Shows a preference row that opens a dialog for editing a decimal number as a plain run of digits
 * with a fixed count of implied fraction digits. Clicking the row sets isEditing, which composes
 * PreferenceDialog with an OutlinedTextField and the buttons from NumberPreferenceContent. The
 * field and the buttons share one fieldText state. The field keeps that state digit-only, and the
 * OK button parses it back into a BigDecimal for onValueChange. The dialog closes by clearing
 * isEditing, either on dismissal or from either button.
 */
package app.ui.preference

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import app.ui.dialog.PreferenceDialog
import theme.withAlpha
import java.math.BigDecimal
import java.math.RoundingMode

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NumberPreference(
    value: BigDecimal?,
    title: String,
    modifier: Modifier = Modifier,
    summary: String? = null,
    enabled: Boolean = true,
    clearable: Boolean = true,
    decimals: Int = 2,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    dialogIcon: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    contentPadding: PaddingValues = PreferenceDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication = ripple(),
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (BigDecimal?) -> Unit
) {
    // Decides whether the dialog is shown; the row action sets it and onStopEditing clears it.
    var isEditing by remember { mutableStateOf(false) }

    TextPreferenceImpl(
        title = title,
        modifier = modifier,
        enabled = enabled,
        padding = contentPadding,
        subtitle = summary,
        leadingContent = leadingIcon,
        trailingContent = trailingIcon,
        interaction = interactionSource,
        indication = indication,
        action = { isEditing = true }
    )
    // Everything in this branch leaves composition when editing stops, so its remembered state is
    // dropped and each opening starts again from the current value.
    if (isEditing) {
        // The value is shown as digits only: 12.5 with decimals 2 moves to 1250 and shows "1250",
        // and a null value shows an empty field.
        val text = value?.movePointRight(decimals)?.toPlainString().orEmpty()
        val onStopEditing = { isEditing = false }
        // Remembered without keys, so later changes to value do not reset the field while the
        // dialog stays open.
        val fieldText = remember { mutableStateOf(TextFieldValue(text)) }
        // True for a preference that is not clearable whose field is blank; the OK button is
        // disabled while it is true.
        val isCleared = !clearable && fieldText.value.text.isBlank()

        // Dismissing the dialog closes it without calling onValueChange.
        PreferenceDialog(
            onDismissRequest = onStopEditing,
            title = { Text(title) },
            icon = dialogIcon,
            buttons = {
                FlowRow(horizontalArrangement = Arrangement.End) {
                    // The buttons compare fieldText against the initial text to decide whether OK
                    // is enabled.
                    NumberPreferenceContent(
                        onStopEditing = onStopEditing,
                        text = text,
                        canClear = isCleared,
                        decimals = decimals,
                        onValueChange = onValueChange,
                        fieldText = fieldText
                    )
                }
            }
        ) {
            // The field holds only the digit string, so any other characters on screen come from
            // visualTransformation. Edits drop non-digits and leading zeros: typing "00a12" stores
            // "12", which reads as 0.12 with decimals 2. If nothing remains, as after "000", the
            // text is empty and the caret goes to position 0; otherwise the edit's own selection
            // is kept.
            OutlinedTextField(
                value = fieldText.value,
                textStyle = LocalTextStyle.current.copy(
                    color = TextStyle.Default.color.withAlpha(LocalContentAlpha.current),
                    textAlign = TextAlign.End
                ),
                modifier = Modifier.fillMaxWidth(),
                onValueChange = {
                    // Only digits are kept; the number is read with `decimals` implied fraction digits.
                    val digits = it.text.filter { c -> c.isDigit() }.trimStart('0')
                    val number = digits.toBigDecimalOrNull()
                        ?.movePointLeft(decimals)
                        ?.setScale(decimals, RoundingMode.HALF_UP)
                    fieldText.value = it.copy(
                        text = digits,
                        selection = if (number != null && number != BigDecimal.ZERO) it.selection
                        else TextRange(digits.length, digits.length)
                    )
                },
                enabled = enabled,
                leadingIcon = prefix,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true
            )
        }
    }
}
