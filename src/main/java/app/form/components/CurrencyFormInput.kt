/*
 * Shows a BigDecimal amount as raw digits with the point shifted right by decimalPlaces, and turns
 * each edit back into a BigDecimal by keeping only the digits and shifting the point back left.
 * The caller owns the value, so the field changes only when the caller passes the new value back
 * in.
 */
package app.form.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import java.math.BigDecimal
import java.math.RoundingMode

@Composable
fun CurrencyFormInput(
    decimal: BigDecimal?,
    onValueChange: (BigDecimal?) -> Unit,
    modifier: Modifier = Modifier,
    inputName: String? = null,
    decimalPlaces: Int = 2,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // With 2 places, 12.5 becomes 1250 and shows as "1250"; a null amount shows an empty field.
    val inputString = decimal?.movePointRight(decimalPlaces)?.toPlainString() ?: ""
    // With 2 places, typing "00123" gives 1.23; empty or all-zero input trims to "", which does
    // not parse, so null is reported.
    val onValueChangePrivate: (String) -> Unit = { v ->
        val digits = v.filter { it.isDigit() }

        val parsed = digits
            .trimStart('0')
            .toBigDecimalOrNull()

        // convert to decimal
        val decimalValue = parsed?.movePointLeft(decimalPlaces)?.setScale(decimalPlaces, RoundingMode.HALF_UP)

        onValueChange(decimalValue)
    }

    OutlinedTextField(
        value = inputString,
        onValueChange = onValueChangePrivate,

        // visual
        modifier = modifier,
        label = inputName?.let { { Text(it) } },
        leadingIcon = CurrencyFormInputComposables.leadingIcon,
        visualTransformation = NumberFormatHelper.createFormatter(decimalPlaces),

        // keyboard
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
    )
}
