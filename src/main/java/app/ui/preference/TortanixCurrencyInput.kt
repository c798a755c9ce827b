package app.ui.preference

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import java.math.BigDecimal

/**
 * Amount field: the raw text holds digits only, read as an amount with [decimals] decimal places
 * ("12345" is 123.45 for 2) and shown through [visualTransformation]; [onValueChange] gets the
 * amount, or null when the field is empty. [text] (the formatted amount) is the placeholder.
 */
@Composable
fun TortanixCurrencyInput(
    value: BigDecimal,
    label: String,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    decimals: Int = 2,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onValueChange: (BigDecimal?) -> Unit,
) {
    var digits by remember(value, decimals) { mutableStateOf(value.movePointRight(decimals).toBigInteger().toString()) }
    OutlinedTextField(
        value = digits,
        onValueChange = { input ->
            digits = input.filter { it.isDigit() }.trimStart('0')
            onValueChange(digits.toBigDecimalOrNull()?.movePointLeft(decimals))
        },
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        label = { Text(label) },
        placeholder = { Text(text) },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        visualTransformation = visualTransformation,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
    )
}
