/*
 * Wraps the Material Chip so a caller can add a trailing slot after the main content, while every
 * other argument passes straight through and leadingContent goes to leadingIcon. The trailing slot
 * is drawn inside the chip's own content row, padded on both sides and tinted with the chip's
 * content color for the current enabled state.
 */
package ui.components.material

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Chip
import androidx.compose.material.ChipColors
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * The default shape uses 50 percent corners, so both ends become full half-circles and the chip
 * reads as a pill at any height.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppChip(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small.copy(CornerSize(50)),
    border: BorderStroke? = null,
    colors: ChipColors = ChipDefaults.chipColors(),
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    content: @Composable RowScope.() -> Unit
) {
    Chip(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        shape = shape,
        border = border,
        colors = colors,
        leadingIcon = leadingContent,
        content = {
            content()
            if (trailingContent != null) {
                // The 4.dp spacers here and below are added only when a trailing slot exists, so a
                // chip without one keeps its plain content spacing.
                Spacer(Modifier.width(4.dp))
                // Read from the same ChipColors as the chip body, so a disabled chip also dims the
                // trailing slot.
                val contentColor by colors.contentColor(enabled)
                // Icons and text in the trailing slot take their tint and alpha from these locals,
                // matching the main content.
                CompositionLocalProvider(
                    LocalContentColor provides contentColor,
                    LocalContentAlpha provides contentColor.alpha
                ) { trailingContent() }
                Spacer(Modifier.width(4.dp))
            }
        }
    )
}
