package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Colours of a [OneTimePassword] field's character boxes, resolved from the field's state.
 */
interface OneTimePasswordColors {
    @Composable
    fun textColor(isDisabled: Boolean, isFocused: Boolean, isError: Boolean): State<Color>

    @Composable
    fun borderColor(isDisabled: Boolean, isFocused: Boolean): State<Color>

    @Composable
    fun backgroundColor(enabled: Boolean): State<Color>
}
