/*
 * Renders one full-width, tappable option row whose background and text color switch on
 * `selected`; tapping calls `onSelected`. The row builds its own modifier chain for sizing, tint,
 * click handling and padding, then appends the caller's `modifier` at the end.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppThemeColors
import theme.AppTheme

@Composable
fun PickerLine(
    text: String,
    selected: Boolean = false,
    modifier: Modifier = Modifier,
    onSelected: () -> Unit,
) {
    // A selected row gets the primary color at 10% alpha, so it stands out while the text stays
    // readable; an unselected row blends into the screen background.
    val backgroundColor =
        if (selected) {
            MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)
        } else {
            MaterialTheme.colorScheme.background
        }

    val rippleIndication = ripple(bounded = true, color = MaterialTheme.colorScheme.primary)
    // Remembered so the same interaction source lasts across recompositions; the ripple reads its
    // press state from this source.
    val interactionSource = remember { MutableInteractionSource() }

    // The chain starts from a fresh `Modifier`, not the caller's. Background comes before
    // `clickable`, so the ripple draws over the tint. Padding comes after it, so the padded area
    // also responds to taps. The caller's `modifier` is applied last, inside the padding.
    // `heightIn` keeps the row at least 48dp tall even for short text.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .heightIn(min = 48.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = rippleIndication,
                    enabled = true,
                    onClick = onSelected,
                )
                .padding(horizontal = 16.dp)
                .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When selected, the text uses the same primary color as the tint.
        val foregroundColor =
            if (selected) {
                MaterialTheme.colorScheme.primary
            } else {
                AppThemeColors.textPrimary
            }

        // `weight(1f)` lets the text take all remaining width in the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 4.dp),
            text = text,
            color = foregroundColor,
            style = AppTheme.body,
        )
    }
}
