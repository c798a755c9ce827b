/*
 * Renders a stateless single-choice selector: a row of outlined buttons, one per option, whose
 * backgrounds animate between borderColor for the option equal to selectedOption and the surface
 * color for the rest. A click only calls onSelected with that option, so the highlight moves only
 * when the caller passes a new selectedOption back in. The text overload delegates to the slot
 * overload, which picks each button's corner shape from its position in the list.
 */
package ui.components.material

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import theme.withAlpha

/**
 * Each button's label is whatever toString() returns for its option.
 */
@Composable
fun <T> SegmentedButton(
    options: List<T>,
    selectedOption: T,
    onSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    shape: CornerBasedShape = MaterialTheme.shapes.small,
    borderColor: Color = MaterialTheme.colors.primary.withAlpha(0.3f)
) {
    SegmentedButton(
        options = options,
        selectedOption = selectedOption,
        onSelected = onSelected,
        modifier = modifier,
        shape = shape,
        borderColor = borderColor,
        optionContent = { Text(text = it.toString()) }
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> SegmentedButton(
    options: List<T>,
    selectedOption: T,
    onSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    shape: CornerBasedShape = MaterialTheme.shapes.small,
    borderColor: Color = MaterialTheme.colors.primary.withAlpha(0.3f),
    optionContent: @Composable (T) -> Unit
) {
    // Negative spacing lets the 1.dp borders of neighbouring buttons overlap.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(-1.dp), verticalAlignment = Alignment.CenterVertically) {

        // Selection is matched by equality, not identity, so every entry equal to selectedOption
        // is highlighted.
        options.forEach { option ->
            val isSelected = selectedOption == option

            val outlineColor = if (isSelected) borderColor else MaterialTheme.colors.surface
            // Each option animates on its own, so the old and new selection fade at the same time
            // when selectedOption changes. contentColorFor maps only exact theme colors to their
            // on-colors, so blends partway through the animation fall back to the current
            // LocalContentColor.
            val animatedOutlineColor by animateColorAsState(outlineColor)
            // The press ripple uses the same color as the border stroke,
            // borderColor.withAlpha(1f), rather than the content color.
            CompositionLocalProvider(
                LocalRippleConfiguration provides RippleConfiguration(
                    color = borderColor.withAlpha(
                        1f
                    )
                ),
            ) {
                // weight(1f) splits the row width evenly: three options in a 300.dp row, with two
                // -1.dp overlaps, give each button about 100.67.dp.
                OutlinedButton(
                    modifier = Modifier.width(IntrinsicSize.Max).weight(1f),
                    shape = if (options.size == 1) shape else when (option) {
                        // Only the outer ends keep rounded corners and middle buttons are
                        // rectangles, so the row reads as one outlined shape. A single option
                        // keeps all of its corners rounded.
                        options.first() -> {
                            // The first button keeps its start corners from shape, and its end
                            // corners go square where it meets its neighbour.
                            shape.copy(
                                topEnd = ZeroCornerSize,
                                bottomEnd = ZeroCornerSize
                            )
                        }

                        options.last() -> {
                            // The last button mirrors the first, keeping its end corners rounded.
                            shape.copy(
                                topStart = ZeroCornerSize,
                                bottomStart = ZeroCornerSize
                            )
                        }

                        else -> RectangleShape
                    },
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = animatedOutlineColor,
                        contentColor = contentColorFor(animatedOutlineColor),
                    ),
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    border = BorderStroke(1.dp, borderColor.withAlpha(1f)),
                    onClick = {
                        onSelected(option)
                    },
                ) {
                    // The slot is laid out in the button's content row with 12.dp horizontal
                    // padding and takes the content color chosen for the animated background.
                    optionContent(option)
                }
            }
        }
    }
}
