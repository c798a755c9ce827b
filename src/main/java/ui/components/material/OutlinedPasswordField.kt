/*
 * A password text field built on drawOutlinedTextField, which keeps its own remembered visibility
 * flag. When showVisibilityToggle is on, a trailing icon button flips that flag. The flag then
 * picks between showing the plain text and masking each character with passwordChar. The keyboard
 * is always set to the password type with autocorrect off, and the caller's imeAction is kept. A
 * non-null supportingText string is wrapped in a Text slot. The value itself stays owned by the
 * caller through value and onValueChange.
 */
package ui.components.material

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

@Composable
fun OutlinedPasswordField(
  value: String,
  onValueChange: (String) -> Unit,
  modifier: Modifier = Modifier,
  passwordChar: Char = '•',
  enabled: Boolean = true,
  readOnly: Boolean = false,
  passwordVisible: Boolean = false,
  showVisibilityToggle: Boolean = true,
  textStyle: TextStyle = LocalTextStyle.current,
  label: (@Composable () -> Unit)? = null,
  placeholder: (@Composable () -> Unit)? = null,
  isError: Boolean = false,
  supportingText: String? = null,
  imeAction: ImeAction = ImeAction.Default,
  keyboardActions: KeyboardActions = KeyboardActions.Default,
  singleLine: Boolean = true,
  maxLines: Int = 1,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  shape: Shape = MaterialTheme.shapes.small,
  colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
) {
  // Only the initial value of passwordVisible is used; the field keeps its own state afterwards.
  val passwordVisibleState = remember { mutableStateOf(passwordVisible) }

  // With the toggle hidden, nothing in this function ever changes the flag, so the field keeps
  // whatever passwordVisible gave it at first composition.
  val internalTrailingIcon: (@Composable () -> Unit)? =
    if (showVisibilityToggle) {
      @Composable {
        // A new wrapper is built on each composition, but it holds the same remembered state
        // object, so the icon always matches the flag.
        val passwordVisibilityIcon = PasswordVisibilityIcon(passwordVisibleState)

        // The remembered click lambda reads the state when it runs rather than capturing a value,
        // so one instance stays correct across recompositions.
        IconButton(onClick = remember { { passwordVisibleState.value = !passwordVisibleState.value } }) { passwordVisibilityIcon.renderEyeIcon() }
      }
    } else {
      null
    }

  // A null string leaves the slot empty, while an empty string still adds an empty Text.
  val supportingTextWrapper: (@Composable () -> Unit)? =
    supportingText?.let {
      @Composable
      { Text(text = it) }
    }

  // Reading the flag here recomposes the field on each toggle: with the default '•', "abc" shows
  // as "•••" when hidden and as "abc" when visible.
  val transformation =
    if (passwordVisibleState.value) {
      VisualTransformation.None
    } else {
      PasswordVisualTransformation(passwordChar)
    }

  val keyboardType = KeyboardType.Password

  // Autocorrect is turned off so the keyboard does not suggest or replace what is typed.
  val options = KeyboardOptions(autoCorrect = false, keyboardType = keyboardType, imeAction = imeAction)

  drawOutlinedTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    enabled = enabled,
    readOnly = readOnly,
    textStyle = textStyle,
    label = label,
    placeholder = placeholder,
    trailingIcon = internalTrailingIcon,
    isError = isError,
    supportingText = supportingTextWrapper,
    visualTransformation = transformation,
    keyboardOptions = options,
    keyboardActions = keyboardActions,
    singleLine = singleLine,
    maxLines = maxLines,
    interactionSource = interactionSource,
    shape = shape,
    colors = colors,
  )
}
