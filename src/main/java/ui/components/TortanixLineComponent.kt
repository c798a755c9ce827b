/*
 * Draws a row with a weighted left column of caption, title and secondary texts, and an optional
 * right column of value texts. A border colour insets the row and outlines it in the theme shape.
 * An annotation colour adds a thin pill-shaped bar at the left that stretches to the row's height.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.AppTheme
import theme.AppThemeColors

// Caption/value row: a small caption over the title and detail texts on the left, the value
// texts (captionText, value, trailing) on the right. Null texts are left out.
@Composable
fun tortanixLine(
    title: String? = null,
    modifier: Modifier = Modifier,
    caption: String? = null,
    captionText: String? = null,
    text: String? = null,
    subtitle: String? = null,
    secondaryText: String? = null,
    description: String? = null,
    value: String? = null,
    trailing: String? = null,
    annotation: Color? = null,
    borderColor: Color? = null,
    onClick: (() -> Unit)? = null,
) {
    // With a border colour, 16/4dp padding comes before the border, so the outline is inset from
    // the row's edges. The row's own padding then keeps content off the outline.
    val bordered = if (borderColor != null)
        Modifier.padding(horizontal = 16.dp, vertical = 4.dp).border(1.dp, borderColor, AppTheme.shape)
    else Modifier
    // IntrinsicSize.Max fixes the row's height to its tallest child, so the annotation bar's
    // fillMaxHeight resolves to that height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(bordered)
            .heightIn(min = 48.dp)
            .height(IntrinsicSize.Max)
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (annotation != null) {
            // A 50% corner radius makes the 4dp bar a pill, and the vertical padding keeps its
            // ends off the row's edges.
            Box(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .width(4.dp)
                    .fillMaxHeight()
                    .background(annotation, RoundedCornerShape(50))
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            caption?.let { Text(text = it, style = AppTheme.captionStyle, color = AppThemeColors.labelText) }
            title?.let { Text(text = it, style = AppTheme.body, color = AppThemeColors.textPrimary) }
            // Secondary texts are drawn in the fixed order subtitle, secondaryText, description,
            // text, and nulls are skipped. For example, setting only description and text gives
            // two lines.
            listOfNotNull(subtitle, secondaryText, description, text).forEach {
                Text(text = it, style = AppTheme.secondaryTextStyle, color = AppThemeColors.textSecondary)
            }
        }
        // The right column and its 8dp gap appear only if at least one of its three texts is set.
        if (captionText != null || value != null || trailing != null) {
            Spacer(modifier = Modifier.width(8.dp))
            Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // captionText uses the title style and value uses the body style, both in the
                // primary colour. trailing is a caption in the secondary colour.
                captionText?.let { Text(text = it, style = AppTheme.titleStyle, color = AppThemeColors.textPrimary) }
                value?.let { Text(text = it, style = AppTheme.body, color = AppThemeColors.textPrimary) }
                trailing?.let { Text(text = it, style = AppTheme.captionStyle, color = AppThemeColors.textSecondary) }
            }
        }
    }
}
