/*
 * Builds outlined text fields in two layers. drawOutlinedTextField wraps Material's
 * OutlinedTextField in a column and adds a supporting-text slot below it.
 * OutlinedTextFieldWithError builds that slot from a plain error string. Slot content is indented
 * 16dp, set in caption style, and takes the theme's error colour while isError is true; otherwise
 * it keeps the surrounding content colour. A slot the caller passes in is used instead of the
 * generated error text.
 */
package ui.components.material

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.material.LocalContentColor

/**
 * Outlined text field with a supporting-text slot under it; the slot takes the error colour
 * while isError is set.
 */
@Composable
fun drawOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    supportingText: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
) {
    // The caller's modifier goes on the column, not the field, so its size or padding covers the
    // field and the text below together.
    Column(modifier = modifier) {
        // Every argument except modifier is forwarded unchanged; the field itself gets the default
        // Modifier.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            label = label,
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            interactionSource = interactionSource,
            shape = shape,
            colors = colors,
        )
        // With no slot, nothing is added below the field, so the column is only as tall as the
        // field.
        if (supportingText != null) {
            Column(modifier = Modifier.padding(start = 16.dp, top = 4.dp)) {
                // The colour is provided as LocalContentColor, so a plain Text inside the slot
                // picks it up without setting a colour itself.
                CompositionLocalProvider(LocalContentColor provides if (isError) MaterialTheme.colors.error else LocalContentColor.current) {
                    // Caption typography is provided the same way, so Text in the slot defaults to
                    // the caption style.
                    ProvideTextStyle(MaterialTheme.typography.caption) { supportingText() }
                }
            }
        }
    }
}

/**
 * Outlined text field that shows errorText (or errorMessage) under it while isError is set;
 * a supportingText slot, when given, is shown instead.
 */
@Composable
fun OutlinedTextFieldWithError(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    errorText: String? = null,
    errorMessage: String? = null,
    supportingText: (@Composable () -> Unit)? = null,
    label: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // errorText wins when both strings are set; errorMessage is used only when errorText is null.
    val error = errorText ?: errorMessage
    // Example: with isError true, errorText null, errorMessage "Required" and no slot, the slot
    // becomes Text("Required") drawn in the error colour. With isError false, no message shows
    // even if one is set. Parameters this function does not expose, such as readOnly and
    // placeholder, take drawOutlinedTextField's defaults. singleLine defaults to true here but to
    // false there.
    drawOutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        label = label,
        leadingIcon = leadingIcon,
        isError = isError,
        supportingText = supportingText ?: if (isError && error != null) { @Composable { Text(error) } } else null,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
    )
}
