/*
 * Draws the summary header for one sub account, picking a layout from the runtime type of the view
 * model's subAccount. Share, loan and certificate data each get their own column of label and
 * value rows, and any other type draws nothing. SubAccountHeader sets the content color for
 * everything below it, then passes the data and modifier to the matching render function. Each of
 * those builds its rows through renderHeaderItem, using translated labels and currency, percent or
 * date formatting.
 */
package app.summary.subaccount

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import dates.DateFormats
import app.helpers.formatCurrency
import app.helpers.formatPercent
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.summary.model.CertData
import com.tortanix.android.networking.stores.summary.model.LoanData
import com.tortanix.android.networking.stores.summary.model.ShareData
import com.tortanix.android.ui.summary.history.infinite.model.InfiniteHistoryViewModel
import java.math.BigDecimal

// Empty function used for a11y
private val emptySemantics: SemanticsPropertyReceiver.() -> Unit = {}

/**
 * Merges the row's children into one semantics node so label and value are read together. When
 * value is null, only the label is shown.
 */
@Composable
private fun renderHeaderItem(label: String, value: String? = null, modifier: Modifier = Modifier) {
    // The passed modifier is not applied; the row always starts from a plain Modifier
    Row(
        Modifier
            .semantics(true, emptySemantics),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label)
        value?.let {
            // The weighted spacer takes all leftover width, pushing the value to the row's end
            // edge. Modifier.weight is reachable here because this runs inside RowScope.
            Spacer(Modifier.weight(1f))
            Text(it)
        }
    }
}

@Composable
private fun renderShareHeader(data: ShareData, modifier: Modifier = Modifier) {
    Column(modifier) {
        renderHeaderItem(translate("cards.share.balance"), formatCurrency(data.balance))
        renderHeaderItem(translate("cards.share.available"), formatCurrency(data.availableBalance))
    }
}

@Composable
private fun renderLoanHeader(data: LoanData, modifier: Modifier = Modifier) {
    Column(modifier) {
        renderHeaderItem(translate("cards.loan.balance"), formatCurrency(data.balance))
        renderHeaderItem(translate("cards.loan.available"), formatCurrency(data.availableBalance))
        // A categorized rate wins over the numeric one. Non-empty interestCategories shows a fixed
        // text; otherwise the rate row appears only when interestRate is nonzero. compareTo treats
        // 0.00 and 0 as equal, which BigDecimal.equals would not because their scales differ.
        if (data.interestCategories.isNotEmpty()) {
            renderHeaderItem(translate("cards.loan.rate"), translate("cards.loan.rate.categorized"))
        } else if (data.interestRate.compareTo(BigDecimal.ZERO) != 0) {
            renderHeaderItem(translate("cards.loan.rate"), formatPercent(data.interestRate))
        }
        renderHeaderItem(translate("cards.loan.payoff"), formatCurrency(data.payoff))
        // With no paymentInfo, no payment line is drawn. A satisfied payment shows a label only.
        // An unsatisfied one shows the delinquent amount when amountDelinquent is set, and the
        // regular payment amount otherwise, each with its due date.
        data.paymentInfo?.let { paymentInfo ->
            if (paymentInfo.paymentSatisfied) {
                renderHeaderItem(translate("summary.loanDetail.paymentSatisfied"))
            } else {
                data.amountDelinquent?.let { delinquentAmount ->
                    renderHeaderItem(
                        translate("cards.loan.delinquent"),
                        translate("cards.loan.delinquent.amount",
                            formatCurrency(delinquentAmount),
                        try {
                            // If the due date cannot be formatted, an empty string is passed so
                            // the row still renders with the amount.
                            paymentInfo.dueDate.format(DateFormats.date)
                        } catch (_: Exception) {
                            ""
                        })
                    )
                } ?: run {
                    // The let above returns Unit, which is non-null, so this run branch is reached
                    // only when amountDelinquent is null.
                    renderHeaderItem(
                        translate("cards.loan.payment"),
                        translate("cards.loan.payment.amount",
                            formatCurrency(paymentInfo.paymentAmount),
                            try {
                                paymentInfo.dueDate.format(DateFormats.date)
                            } catch (_: Exception) {
                                ""
                            })
                    )
                }
            }
        }
    }
}

@Composable
private fun renderCertHeader(data: CertData, modifier: Modifier = Modifier) {
    Column(modifier) {
        renderHeaderItem(translate("cards.cert.balance"), formatCurrency(data.balance))
        // The rate and maturation date are combined into one translated string, shown as the value
        // of the matures row.
        renderHeaderItem(translate("cards.cert.matures"),
            translate("cards.cert.matures.formatted", formatPercent(data.rate), DateFormats.date.format(
                data.maturationDate)))
    }
}

/**
 * Renders the account header for a given sub account.
 *
 * @param model Used to grab the sub account info
 * @param modifier Modifier to modify this composable's layout options
 * @param tabColor The content color of the account header
 */
@Composable
fun SubAccountHeader(
    model: InfiniteHistoryViewModel,
    modifier: Modifier = Modifier,
    tabColor: Color = Color.Unspecified
) {
    // Material Text with no explicit color reads LocalContentColor, so every row below takes
    // tabColor.
    CompositionLocalProvider(LocalContentColor provides tabColor) {
        // A null subAccount, or any type other than these three, renders nothing.
        when (val data = model.subAccount) {
            is ShareData -> renderShareHeader(data, modifier)
            is LoanData -> renderLoanHeader(data, modifier)
            is CertData -> renderCertHeader(data, modifier)
            else -> {}
        }
    }
}
