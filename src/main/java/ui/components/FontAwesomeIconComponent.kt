/*
 * Draws icon glyphs as centred Compose Text inside sized Boxes. The duotone variant stacks two
 * same-size text layers in two colours, and the single-colour variant adds optional clicking and
 * an accessibility description. The AppIcon overload forwards its glyph text to the String
 * version. All font sizes go through dpToSp, so they follow the current density.
 */
package ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import icons.AppIcon
import theme.AppTheme
import androidx.compose.ui.unit.times
import theme.withAlpha

@Composable
fun FontAwesomeDuotone(
    icon: String,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    style: TextStyle = AppTheme.duotoneIconStyle,
    color1: Color = MaterialTheme.colorScheme.onSurface,
    color2: Color = MaterialTheme.colorScheme.onSurface.withAlpha(0.3f),
) = Box(modifier.size(size)) {
    // Primary layer, drawn first so the secondary layer in color2 paints over it at the same font
    // size and centre.
    Text(
        icon,
        Modifier.align(Alignment.Center),
        color1,
        fontSize = size.dpToSp(),
        style = style,
    )
    // Secondary layer is drawn from the icon string repeated twice
    val secondaryIcon = icon + icon
    Text(
        secondaryIcon,
        Modifier.align(Alignment.Center),
        color2,
        fontSize = size.dpToSp(),
        style = style,
    )
}

@Composable
fun FontAwesomeIcon(
    icon: String,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    style: TextStyle = AppTheme.iconStyle,
    color: Color = MaterialTheme.colorScheme.onSurface,
    onClick: (() -> Unit)? = null,
) {
    // Built on every call but attached below only when onClick is non-null.
    val clickModifier = Modifier.clickable { onClick?.invoke() }
    // Height is fixed at size, while the width may grow past size for wide glyphs.
    val square =
        modifier
            .height(size)
            .widthIn(min = size)
            .let { if (onClick == null) it else it.then(clickModifier) }
            .clearAndSetSemantics {
                // Replaces the Text's own semantics, so screen readers hear the AppIcon
                // description rather than the glyph; unknown glyphs get an empty description.
                contentDescription = AppIcon.fromGlyph(icon)?.description ?: ""
            }
    Box(square) {
        // Glyph is 80% of the box, so size 24.dp gives 19.2.dp, which is 19.2.sp at font scale 1.
        Text(
            icon,
            Modifier.align(Alignment.Center),
            color,
            fontSize = (0.8f * size).dpToSp(),
            style = style,
        )
    }
}

@Composable
fun FontAwesomeIcon(
    icon: AppIcon,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    style: TextStyle = AppTheme.iconStyle,
    color: Color = MaterialTheme.colorScheme.onSurface,
    onClick: (() -> Unit)? = null,
) = FontAwesomeIcon(icon.toString(), modifier, size, style, color, onClick)

/**
 * Composable only because it reads LocalDensity.current, so it can be called only during
 * composition.
 */
@Composable
fun Dp.dpToSp() = with(LocalDensity.current) { this@dpToSp.toSp() }
