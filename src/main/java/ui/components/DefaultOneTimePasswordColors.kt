/*
 * Picks the text, border and background colors for a one-time password field from its disabled,
 * focused and error flags. Each choice is wrapped in rememberUpdatedState, so the returned State
 * always holds the color from the latest recomposition. The three functions are independent of
 * each other and must be called from a composable.
 */
package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import theme.withAlpha

class DefaultOneTimePasswordColors(
    private val defaultTextColor: Color,
    private val disabledTextColor: Color,
    private val focusedTextColor: Color,
    private val errorTextColor: Color,
    private val defaultBorderColor: Color,
    private val disabledBorderColor: Color,
    private val focusedBorderColor: Color,
    private val backgroundColor: Color,
): OneTimePasswordColors {

    @Composable
    override fun textColor(isDisabled: Boolean, isFocused: Boolean, isError: Boolean): State<Color> {
        // Focus is checked first, then disabled, then error. A field that is focused and in error
        // therefore gets focusedTextColor, and errorTextColor shows only when the field is neither
        // focused nor disabled.
        val color = if(isFocused) focusedTextColor else if(isDisabled) disabledTextColor else if(isError) errorTextColor else defaultTextColor
        return rememberUpdatedState(color)
    }

    @Composable
    override fun borderColor(isDisabled: Boolean, isFocused: Boolean): State<Color> {
        val color = if(isFocused) focusedBorderColor else if(isDisabled) disabledBorderColor else defaultBorderColor

        return rememberUpdatedState(color)
    }

    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(backgroundColor.withAlpha(1f))

}
