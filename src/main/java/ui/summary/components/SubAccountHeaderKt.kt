/*
 * Builds a header for a sub-account that passes the title to PhatHeader and adds two right-aligned
 * columns: translated labels on the left and formatted currency amounts on the right. Balance and
 * available are each optional, and a line appears in both columns only when its value is non-null.
 */
package ui.summary.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tortanix.android.config.app.translate
import app.helpers.formatCurrency
import components.headers.PhatHeader
import java.math.BigDecimal
import theme.AppThemeColors

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SubAccountHeader(
    title:String,
    balance: BigDecimal? = null,
    available: BigDecimal? = null,
) {
    PhatHeader(
        text = title
    ) {
        // The label column and the amount column are separate, so each pair lines up only because
        // both columns use the same null checks in the same order.
        Row(
                modifier = Modifier.padding(start = 16.dp)) {
            Column (
                horizontalAlignment = Alignment.End
            ){
                // ProvideTextStyle sets the default style for every Text inside it, so these
                // labels share one colour, size and weight without repeating them.
                ProvideTextStyle(
                    TextStyle.Default.copy(
                        color = AppThemeColors.labelText,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                ) {
                    // basicMarquee with maxLines = 1 makes a label scroll sideways instead of
                    // wrapping when it is too wide.
                    if (balance !== null) {
                        Text(
                            text = translate("mobile.summary.totals.balance"),
                            modifier = Modifier.basicMarquee(),
                            maxLines = 1)
                    }
                    if (available !== null) {
                        Text(text = translate("mobile.summary.totals.available"),
                            modifier = Modifier.basicMarquee(),
                            maxLines = 1)
                    }
                }
            }
            Spacer(modifier = Modifier.width(16.dp))
            Column (
                horizontalAlignment = Alignment.End
            ){
                // The amounts use a slightly larger, bold style so they stand out from their
                // labels.
                ProvideTextStyle(
                    TextStyle.Default.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    // The balance is checked before available, matching the order of the labels,
                    // so with both set the balance amount sits on the first line.
                    if (balance !== null) {
                        Text(text = formatCurrency(balance),
                            modifier = Modifier.basicMarquee(),
                            maxLines = 1)
                    }
                    if (available !== null) {
                        Text(text = formatCurrency(available),
                            modifier = Modifier.basicMarquee(),
                            maxLines = 1)
                    }
                }
            }
        }
    }
}
