/*
 * Draws one row of an account's transaction history with Compose. InfiniteHistoryItem and
 * PendingHistoryItem map their network records onto the shared HistoryItem. HistoryItem places the
 * description lines on the left, an optional check icon in the middle, and the signed amount with
 * an optional balance on the right. The isNegative flag flips the sign before anything is drawn,
 * so the currency colour and the icon rule both see the displayed value, not the raw amount.
 * Background and currency colours are read as state values from HistoryItemColors.
 */
package app.summary.subaccount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.helpers.formatCurrency
import app.helpers.isNotNullOrBlank
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.history.model.response.InfiniteHistoryRecord
import com.tortanix.android.networking.stores.history.model.response.PendingTransaction
import java.math.BigDecimal
import ui.components.FontAwesomeIcon
import icons.AppIcon
import theme.AppTheme
import theme.AppThemeColors

/**
 * Shows the check icon when the record's check image URL is not null or blank, or when the record
 * reports deposit details; it also passes description2 and the balance through.
 */
@Composable
fun InfiniteHistoryItem(
    onClick: () -> Unit,
    record: InfiniteHistoryRecord,
    modifier: Modifier = Modifier,
    isNegative: Boolean = false,
    colors: HistoryItemColors = HistoryItemDefaults.colors(),
) {
    HistoryItem(
        onClick = onClick,
        description = record.description,
        amount = record.amount,
        modifier = modifier,
        description2 = record.description2,
        balance = record.balance,
        isNegative = isNegative,
        hasCheckImage = isNotNullOrBlank(record.checkImageURL) || record.hasDepositDetails,
        colors = colors,
    )
}

/**
 * Pending transactions pass no secondary line, balance or check flag, so those fall back to
 * HistoryItem's defaults of null, null and false.
 */
@Composable
fun PendingHistoryItem(
    onClick: () -> Unit,
    transaction: PendingTransaction,
    modifier: Modifier = Modifier,
    isNegative: Boolean = false,
    colors: HistoryItemColors = HistoryItemDefaults.colors(),
) {
    HistoryItem(
        onClick = onClick,
        description = transaction.description,
        amount = transaction.amount,
        modifier = modifier,
        isNegative = isNegative,
        colors = colors,
    )
}

@Composable
fun HistoryItem(
    onClick: () -> Unit,
    description: String,
    amount: BigDecimal,
    modifier: Modifier = Modifier,
    description2: String? = null,
    balance: BigDecimal? = null,
    isNegative: Boolean = false,
    hasCheckImage: Boolean = false,
    colors: HistoryItemColors = HistoryItemDefaults.colors(),
) {
    // For example, an amount of 25.00 with isNegative true becomes -25.00, which then gets the
    // non-positive currency colour and never shows the check icon.
    val displayedAmount = if (isNegative) amount.negate() else amount

    Surface(
        onClick = onClick,
        modifier = modifier,
        color = colors.backgroundColor().value,
    ) {
        Row(
            modifier =
                Modifier
                    .height(HistoryItemDefaults.Height)
                    .padding(HistoryItemDefaults.ContentPadding),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight lets the descriptions take whatever width the icon and amount column
            // leave, so a long description is cut with an ellipsis instead of crowding out the
            // amount.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    description,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.bodyLarge,
                )
                // A blank secondary text is skipped like a null one, so the row keeps a single
                // line.
                if (!description2.isNullOrBlank()) {
                    Text(
                        description2,
                        maxLines = 1,
                        style = AppTheme.bodyMedium.copy(fontSize = 13.sp),
                    )
                }
            }
            // The icon needs a strictly positive displayed amount; zero gives signum 0 and shows
            // nothing.
            if (hasCheckImage && displayedAmount.signum() > 0) {
                FontAwesomeIcon(
                    AppIcon.MoneyCheckDollarPen,
                    size = 28.dp,
                    color = AppThemeColors.accent,
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    formatCurrency(displayedAmount),
                    color =
                        colors
                            .currencyColor(displayedAmount.signum() > 0)
                            .value,
                    maxLines = 1,
                    style = AppTheme.bodyLarge,
                )
                // The balance line appears only when a balance is supplied, which
                // PendingHistoryItem never does.
                if (balance != null) {
                    Text(
                        formatCurrency(balance),
                        modifier =
                            Modifier.semantics {
                                describeBalance(balance)
                            },
                        maxLines = 1,
                        style = AppTheme.bodyMedium.copy(fontSize = 13.sp),
                    )
                }
            }
        }
    }
}

/**
 * Sets the content description from a translation key, with the formatted balance as its argument,
 * so a screen reader hears a labelled balance instead of the bare number shown on screen.
 */
private fun SemanticsPropertyReceiver.describeBalance(balance: BigDecimal) {
    contentDescription =
        translate(
            key = "mobile.accessibility.history.balance",
            formatCurrency(balance),
        )
}
