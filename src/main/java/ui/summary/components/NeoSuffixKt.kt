/*
 * Draws one tappable sub-account row: a 12 dp filled circle in the given colour, a 12 dp gap, then
 * the label stacked above the suffix. The caller's modifier is applied first, ahead of the
 * full-width, click and padding modifiers the row adds itself.
 */
package ui.summary.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.AppTheme

/** One sub-account row: its colour mark, its label and its suffix; a tap opens it. */
@Composable
fun neoSuffixBody(
    color: Color,
    label: String,
    suffix: String,
    onOpenClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Click comes before padding, so the 16 dp padding lies inside the touch target and a tap
    // anywhere in the row, its padding included, calls onOpenClick.
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onOpenClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.width(12.dp).height(12.dp).background(color, CircleShape))
        Spacer(Modifier.width(12.dp))
        Column {
            Text(text = label, style = AppTheme.textStyle)
            Text(text = suffix, style = AppTheme.textStyle)
        }
    }
}
