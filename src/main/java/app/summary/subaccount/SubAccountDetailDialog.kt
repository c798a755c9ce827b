/*
 * Picks the rows of the sheet from the concrete type of the history view model's sub-account.
 * Every row is a DetailRow that pairs a label composable, mostly one of this package's single-text
 * label objects, with a formatted string. Amounts go through formatCurrency, rates through
 * formatPercent and dates through DateFormats.date. Section headings are drawn on their own
 * between rows, and the routing number is taken from the injected configuration rather than from
 * the account.
 */
package app.summary.subaccount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.helpers.formatCurrency
import app.helpers.formatPercent
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.summary.model.CertData
import com.tortanix.android.networking.stores.summary.model.LoanData
import com.tortanix.android.networking.stores.summary.model.ShareData
import com.tortanix.android.ui.summary.history.infinite.model.InfiniteHistoryViewModel
import dates.DateFormats
import org.koin.compose.koinInject
import ui.adaptive.AdaptiveSheet

/**
 * Sheet with the sub-account's details: balances, and for a share its wire, FedNow and real-time
 * payments information; for a loan its payoff, payment and rates; for a certificate its maturity.
 */
@Composable
fun SubAccountDetailDialog(
    model: InfiniteHistoryViewModel,
    onDismiss: () -> Unit,
    config: TortanixConfig = koinInject()
) {
    AdaptiveSheet(onDismiss) {
        // The column scrolls, so long lists of rate categories or cross-reference rows stay
        // reachable.
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The row set follows the concrete type of the sub-account; any other value leaves the
            // column empty.
            when (val data = model.subAccount) {
                is ShareData -> {
                    DetailRow({ ShareBalanceLabel.render() }, formatCurrency(data.balance))
                    DetailRow({ ShareAvailableLabel.render() }, formatCurrency(data.availableBalance))
                    val xref = data.crossReferenceNumber
                    // A null cross-reference or the string "0" hides the whole wire section.
                    if (xref != null && xref != "0") {
                        WireinfoTitle.render()
                        DetailRow({ AccountLabel.render() }, xref)
                        // The routing number comes from configuration, so every share shows the
                        // same one.
                        DetailRow({ RoutingLabel.render() }, config.public.base.routingNumber)
                    }
                    // The status value is the flag's name as it stands, not passed through
                    // translate.
                    if (data.fedNowFlag.canDisplay) {
                        FedNowTitle.render()
                        DetailRow({ FedNowStatusLabel.render() }, data.fedNowFlag.name)
                        // One row per cross-reference number, each with the same label; an empty
                        // list adds no rows.
                        data.fedNowCrossReferenceList.forEach { DetailRow({ FedNowXrefLabel.render() }, it) }
                    }
                    if (data.realTimePaymentsFlag.canDisplay) {
                        RealTimePaymentsTitle.render()
                        DetailRow({ RealTimePaymentsStatusLabel.render() }, data.realTimePaymentsFlag.name)
                        data.fedNowCrossReferenceList.forEach { DetailRow({ RealTimePaymentsXrefLabel.render() }, it) }
                    }
                }
                is LoanData -> {
                    DetailRow({ LoanBalanceLabel.render() }, formatCurrency(data.balance))
                    DetailRow({ LoanAvailableLabel.render() }, formatCurrency(data.availableBalance))
                    DetailRow({ LoanPayoffLabel.render() }, formatCurrency(data.payoff))
                    // Without payment info there is no payment row; a satisfied payment shows only
                    // its label, and otherwise the amount and due date share one value, joined by
                    // a space.
                    data.paymentInfo?.let { info ->
                        if (info.paymentSatisfied) {
                            LoanPaymentSatisfiedLabel.render()
                        } else {
                            DetailRow({ LoanPaymentLabel.render() }, "${formatCurrency(info.paymentAmount)} ${info.dueDate.format(DateFormats.date)}")
                        }
                    }
                    data.amountDelinquent?.let { DetailRow({ LoanDelinquentLabel.render() }, formatCurrency(it)) }
                    // Interest categories replace the single rate: each row is labelled with the
                    // category's description and shows that category's own rate.
                    if (data.interestCategories.isNotEmpty()) {
                        LoanRateCategoriesLabel.render()
                        data.interestCategories.forEach { DetailRow({ Text(it.description) }, formatPercent(it.interestRate)) }
                    } else {
                        DetailRow({ LoanRateLabel.render() }, formatPercent(data.interestRate))
                    }
                }
                is CertData -> {
                    DetailRow({ CertBalanceLabel.render() }, formatCurrency(data.balance))
                    DetailRow({ CertMaturesLabel.render() }, data.maturationDate.format(DateFormats.date))
                }
                else -> Unit
            }
        }
    }
}

/**
 * Lays out one label and value pair at opposite ends of the full width.
 */
@Composable
private fun DetailRow(label: @Composable () -> Unit, value: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        label()
        Text(value)
    }
}
