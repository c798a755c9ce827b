/*
 * Lays out a selectable sub-account row: a 12 dp coloured dot, a gap, three stacked lines of text,
 * then an optional trailing slot that the caller fills with any composable. Tapping anywhere in
 * the padded row calls onSelect.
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
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.AppTheme
import ui.effects.Empty
import ui.effects.toDefaultTween

/**
 * One sub-account row with its colour mark, a description, the suffix and a detail line; an
 * optional annotation is drawn at the end. A tap selects it.
 */
@Composable
fun TortanixSuffixRow(
    suffixColor: Color,
    description: String,
    suffix: String,
    detail: String,
    modifier: Modifier = Modifier,
    annotation: (@Composable () -> Unit)? = null,
    onSelect: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onSelect).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.width(12.dp).height(12.dp).background(suffixColor, CircleShape))
        Spacer(Modifier.width(12.dp))
        // Weight 1 makes the text column fill whatever width the dot, the spacer and the
        // annotation leave, so a long description wraps instead of pushing the annotation off the
        // row's end.
        Column(Modifier.weight(1f)) {
            Text(text = description, style = AppTheme.textStyle)
            Text(text = suffix, style = AppTheme.textStyle)
            Text(text = detail, style = AppTheme.textStyle)
        }
        // When annotation is null nothing is drawn here and the text column reaches the row's end;
        // otherwise the Row measures the annotation at its own size before the weighted column
        // takes the rest.
        annotation?.invoke()
    }
}
