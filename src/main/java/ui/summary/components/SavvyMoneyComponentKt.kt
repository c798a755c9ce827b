/*
 * Renders a one-row credit score summary from a SavvyMoneyData value: either its error text alone,
 * or a label, an optional alert count badge, the score pushed to the right edge, and a column
 * showing the score change next to an up or down caret. Alerts, score and change all arrive as
 * strings and are parsed only to decide what to draw, while the original text is what gets
 * displayed.
 */
package ui.summary.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tortanix.android.ui.summary.model.SavvyMoneyData
import icons.AppIcon
import okhttp3.internal.toNonNegativeInt
import theme.Dimens
import ui.components.FontAwesomeIcon

@Composable
fun SavvyMoneyWidget(
    savvyData: SavvyMoneyData,
    onClick: (() -> Unit)? = null
) {
    // The row is at least 48dp tall and, through IntrinsicSize.Max, as tall as its tallest child.
    // With a null onClick the clickable modifier is disabled, so the row takes no clicks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .height(IntrinsicSize.Max)
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A non-null error replaces all other content, so score, badge and change are not drawn at
        // all.
        if (savvyData.error != null) {
            Text(
                text = savvyData.error.toString(),
                fontStyle = FontStyle.Italic,
                textAlign = TextAlign.Justify
            )
        } else {
            Text(
                text = "Credit Score"
            )
            when {
                // The badge appears only when alerts parses to a number above zero, so "3" shows a
                // badge while "0" or text that does not parse shows none.
                savvyData.alerts.toNonNegativeInt(0) > 0
                        -> {
                    Spacer(modifier = Modifier.width(8.dp))
                    Badge(
                        containerColor = Color(0xFFFF8200L)
                    ) {
                        Text(
                            text = savvyData.alerts,
                            color = Color.White
                        )
                    }
                }
            }
            // The weighted spacer takes all leftover width, which pushes the score and change
            // column to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = savvyData.creditScore,
                fontSize = 28.sp
            )
            Spacer(modifier = Modifier.width(12.dp))
            // A scoreChange that does not parse counts as 0, as does "0" itself, and then neither
            // branch matches and the column stays empty; "-7" gives -7 and takes the down branch.
            val change = savvyData.scoreChange.toIntOrNull() ?: 0
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // the caret sits on the side of the change it points to
                when {
                    change > 0 -> {
                        FontAwesomeIcon(
                            icon = AppIcon.UpCaret,
                            size = Dimens.iconSmall,
                            color = Color.Green
                        )
                        // Offset moves only where the text is drawn, not the space it takes, so
                        // the number is pulled 12dp up toward the caret above it while the column
                        // keeps its measured height.
                        Text(
                            text = savvyData.scoreChange,
                            modifier = Modifier.offset(y = -(12.dp))
                        )
                    }
                    // For a drop the order is reversed, with the text first and shifted 12dp down
                    // toward the caret below it.
                    change < 0 -> {
                        Text(
                            text = savvyData.scoreChange,
                            modifier = Modifier.offset(y = 12.dp)
                        )
                        FontAwesomeIcon(
                            icon = AppIcon.DownCaret,
                            size = Dimens.iconSmall,
                            color = Color.Red
                        )
                    }
                }
            }
        }
    }
}
