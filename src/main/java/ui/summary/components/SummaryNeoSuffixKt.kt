/*
 * Renders one summary line from a SummaryData: a colour mark chosen by the avatar style, the
 * description over the suffix, and a right-aligned column with the balance and the translated
 * available label before the available balance. The amounts column caps its own width with a
 * custom layout, so the weighted name column always keeps room beside it.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import app.helpers.formatCurrency
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.features.SubAccountAvatarStyle
import com.tortanix.android.networking.stores.summary.model.SummaryData
import theme.AppTheme

/**
 * One sub-account row of the summary: its colour mark in the configured avatar style, its
 * description and suffix, then its balance and available balance; a tap opens it.
 */
@Composable
fun summaryNeoSuffix(
    suffix: SummaryData,
    modifier: Modifier = Modifier,
    suffixAvatar: SubAccountAvatarStyle = SubAccountAvatarStyle.CIRCLE,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // NONE draws no mark, but the 12 dp spacer below still runs, so the text then starts 12 dp
        // in from the row's padding rather than flush with it.
        when (suffixAvatar) {
            SubAccountAvatarStyle.CIRCLE -> Box(Modifier.size(12.dp).background(suffix.composeSuffixColor, CircleShape))
            // BAR is a 4 by 36 dp stripe with no shape, so it draws as a plain rectangle, taller
            // than the 12 dp circle of CIRCLE.
            SubAccountAvatarStyle.BAR -> Box(Modifier.width(4.dp).height(36.dp).background(suffix.composeSuffixColor))
            SubAccountAvatarStyle.NONE -> Unit
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(text = suffix.description, style = AppTheme.textStyle)
            Text(text = suffix.suffix, style = AppTheme.textStyle)
        }
        // The amounts take what they need, up to half the width beside the mark; the name the rest.
        Column(
            modifier = Modifier.padding(start = 8.dp).layout { measurable, constraints ->
                val placeable = measurable.measure(constraints.copy(minWidth = 0, maxWidth = constraints.maxWidth / 2))
                // The padding sits before this layout in the chain, so the constraints here
                // already exclude the 8 dp. Example: with 300 px left, the amounts are measured
                // with minWidth 0 and maxWidth 150, so a 90 px balance gives a box 90 px wide
                // placed at its origin, while text wider than 150 px must wrap rather than squeeze
                // the name.
                layout(placeable.width, placeable.height) { placeable.place(0, 0) }
            },
            horizontalAlignment = Alignment.End,
        ) {
            Text(text = formatCurrency(suffix.balance), style = AppTheme.textStyle)
            // Both amounts go through formatCurrency; the available line is the translated label
            // and the formatted amount joined by one space.
            Text(text = "${translate("mobile.summary.totals.available")} ${formatCurrency(suffix.availableBalance)}", style = AppTheme.textStyle)
        }
    }
}
