package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.withAlpha

/**
 * Default constants and modifiers used by One Time Password input components.
 */
object OneTimePasswordDefaults {

    /**
     * Sizes used as the default border widths and shadow elevation of [boxedCharacter]
     */
    val smallPadding: Dp = 1.dp
    /**
     * Default focusedWidth, so a focused box gets a border twice the 1.dp unfocused default.
     */
    val mediumPadding: Dp= 2.dp
    /**
     * Default shadowElevation, which is only drawn while the box is enabled.
     */
    val largePadding: Dp = 3.dp

    /**
     * The default shape token provided for individual characters in a boxed character implementation
     * of the [OneTimePassword] composable
     */
    val BoxedCharacterShape: Shape @Composable get() = RoundedCornerShape(8.dp)

    /**
     * A modifier to be used for individual boxed characters that are part of a [OneTimePassword] composable.
     */
    fun Modifier.boxedCharacter(
        enabled: Boolean,
        isFocused: Boolean,
        shape: Shape,
        colors: OneTimePasswordColors,
        focusedWidth: Dp = mediumPadding,
        unfocusedWidth: Dp = smallPadding,
        shadowElevation: Dp = largePadding
    ): Modifier = composed {
        // The stroke comes from borderColor, which gets both widths plus the focus and enabled
        // flags. Reading value inside composed ties this modifier to that state.
        val borderModifier = border(
            border = borderStrokeAsState(enabled, isFocused, colors, focusedWidth, unfocusedWidth).value,
            shape = shape
        )
        // clip = false leaves clipping to the final clip(shape). The shadow is chained only when
        // enabled, so disabled boxes draw flat.
        val shadowModifier = shadow(elevation = shadowElevation, shape = shape, clip = false)
        // Background depends only on enabled. Focus changes just the border.
        val backgroundColor = colors.backgroundColor(enabled).value

        (if (enabled) borderModifier.then(shadowModifier) else borderModifier)
            .background(color = backgroundColor, shape = shape).clip(shape)
    }

    /**
     * The [OneTimePasswordColors] default colors to be used for a [OneTimePassword] composable.
     */
    @Composable
    fun boxedCharacterColors(
        textColor: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
        disabledTextColor: Color = MaterialTheme.colors.onSurface.withAlpha(ContentAlpha.disabled),
        errorTextColor: Color = MaterialTheme.colors.error,
        cursorColor: Color = textColor.withAlpha(ContentAlpha.disabled),
        borderColor: Color = MaterialTheme.colors.onSurface.withAlpha(ContentAlpha.medium),
        disabledBorderColor: Color = MaterialTheme.colors.onSurface.withAlpha(ContentAlpha.disabled),
        errorBorderColor: Color = MaterialTheme.colors.error,
        focusedBorderColor: Color = MaterialTheme.colors.primary
    ): OneTimePasswordColors = DefaultOneTimePasswordColors(
        defaultTextColor = textColor,
        disabledTextColor = disabledTextColor,
        focusedTextColor = textColor,
        errorTextColor = errorTextColor,
        defaultBorderColor = borderColor,
        disabledBorderColor = disabledBorderColor,
        focusedBorderColor = focusedBorderColor,
        backgroundColor = MaterialTheme.colors.surface,
    )
}
