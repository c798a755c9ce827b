/*
 * Shows one history record, passed in through navigation arguments, as a Compose screen hosted in
 * a fragment. When the view is created, the fragment either asks the view model to fetch deposit
 * details or sets the view state to idle. The composable content reads the view model's
 * depositDetail and viewState while composing: it draws the deposit layout when deposit details
 * are present and the general record layout otherwise, and adds an overlay while the state is a
 * message. Check rows in both layouts ask the view model for a check image, then navigate to a
 * deep link built from the result or show a toast on error.
 */
package com.tortanix.android.ui.summary.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.history.model.HistoryDepositDetail
import com.tortanix.android.networking.stores.history.model.response.CheckImageType
import com.tortanix.android.networking.stores.history.model.response.HistoryRecord
import com.tortanix.android.ui.summary.history.model.HistoryDetailViewModel
import ui.components.TortanixOverlay
import hf.Overline
import ui.components.tortanixLine
import dates.DateFormats
import app.helpers.formatCurrency
import app.helpers.maskString
import app.helpers.navigate
import app.helpers.showToast
import components.headers.PhatHeader
import java.math.BigDecimal
import java.math.RoundingMode
import navigation.HistoryDetailArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.result.ResultState
import theme.setTortanixContent

class HistoryDetailsFragment : Fragment() {

    /**
     * Holds the deposit details and view state that the composable content reads, and performs the
     * deposit and check image fetches.
     */
    val viewModel: HistoryDetailViewModel by viewModel()
    /**
     * Supplies the history record shown on this screen and the suffix passed along with it to the
     * deposit fetch.
     */
    val navArgs: HistoryDetailArgs by navArgs()
    /**
     * Resolved through Koin and read only for the deposit summary feature flag in onViewCreated.
     */
    private val config: TortanixConfig by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (activity as AppCompatActivity).supportActionBar?.title = navArgs.record.description

        // The action bar title is set from the record description first, and then the whole screen
        // is returned as a single ComposeView.
        return ComposeView(
            requireContext()
            ).apply {
                setTortanixContent {
                    // While depositDetail is null, either because no fetch was started or because
                    // it has not finished yet, the general record layout is drawn.
                    if(viewModel.depositDetail != null){
                        renderDepositDetail(record = navArgs.record, depositDetails = viewModel.depositDetail!!)
                    }else {
                        renderHistoryDetail(record = navArgs.record)
                    }
                    // An overlay is drawn only for a message state, always with isLoading set to
                    // true; every other state adds nothing on top of the layout.
                    when(viewModel.viewState){
                        is ResultState.Message -> {
                            TortanixOverlay(message = (viewModel.viewState as ResultState.Message).text, isLoading = true)
                        }
                        else -> Unit
                    }
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Deposit details are only fetched for non-RDC deposits when the summary feature is enabled
        if(navArgs.record.isDeposit                 &&
            config.public.features.historyTable.depositSummaryEnabled && navArgs.record.checkImageType != CheckImageType.RDC){
            // A deposit is fetched only when three things hold: the record is a deposit, the
            // summary flag is on, and the check image type is not RDC. All other records skip the
            // fetch.
            viewModel.fetchDepositDetails(navArgs.suffix, navArgs.record)
        } else {
            // Setting Idle here keeps the message overlay from being shown when no fetch was
            // started.
            viewModel.viewState = ResultState.Idle
        }
    }

    @Composable
    fun renderDepositDetail(record: HistoryRecord, depositDetails: HistoryDepositDetail){

        // The running total starts at 0.00 with a scale of 2. BigDecimal add and subtract keep the
        // larger scale, so a check of 120.50 plus cash of 30 minus cash back of 20 gives 130.50.
        var total: BigDecimal = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN)
        val context = LocalContext.current

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ){
            PhatHeader(text = translate("deposit.detail.summary"))
            Overline(
                overline = translate("deposit.detail.description"),
                text = record.description,
                secondary = record.description2.takeUnless { it.isBlank() },
            )
            Overline(
                overline = translate("deposit.detail.date"),
                text = record.transactionDate.format(DateFormats.displayFormat),
            )
            // A null amount is neither shown nor added to the total, and the same holds for cash
            // and cash back below.
            depositDetails.checkAmount
                ?.let {
                    total = total.add(it)
                    Overline(
                        overline = translate("deposit.detail.check.amount"),
                        text = formatCurrency(it),
                        )
                }
            depositDetails.cashAmount
                ?.let {
                    total = total.add(it)
                    Overline(
                        overline = translate("deposit.detail.cash"),
                        text = formatCurrency(it),
                    )
                }
            depositDetails.cashBack
                ?.let {
                    // Cash back lowers the total instead of raising it.
                    total = total.subtract(it)
                    Overline(
                        overline = translate("deposit.detail.cash.back"),
                        text = formatCurrency(it),
                    )
                }

            // This total is built only from the three optional amounts above and is not read from
            // the record's own amount.
            Overline(
                overline = translate("deposit.detail.total"),
                text = formatCurrency(total),
            )
            // The balance comes from the history record and not from the deposit details.
            Overline(
                overline = translate("deposit.detail.balance"),
                text = formatCurrency(record.balance),
            )

            PhatHeader(text = translate("deposit.detail.distribution"))

            // Each distribution row is labelled with the masked account, a dash and the suffix,
            // and shows its own amount.
            depositDetails.checkDistribution
                .forEach{
                    tortanixLine(
                        text = it.account.maskString() + "-" + it.suffix,
                        value = formatCurrency(it.amount),
                    )
                }

            PhatHeader(text = translate("deposit.detail.checks"))

            // Checks are numbered from 1 in list order. A click sends a URL formed by appending
            // the check's own url to a fixed deposit image path.
            depositDetails.checkInfo.forEachIndexed { index, depositCheckInfo ->
                tortanixLine(
                    text = translate("deposit.detail.check.number", index + 1),
                    value = formatCurrency(depositCheckInfo.amount),
                    onClick = {
                        viewModel.fetchCheckImage(
                            url = "/history/deposit-detail/check/image" + depositCheckInfo.url,
                            onSuccess = {
                                navigate(HistoryDeepLinks.toDeepLink(it))
                            },
                            onError = {
                                context.showToast(it.toString())
                            }
                        )
                    }
                )
            }
        }
    }

    @Composable
    fun renderHistoryDetail(record: HistoryRecord){

        val context = LocalContext.current

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ){

            // The general layout is used whenever no deposit details are held, including for
            // deposits whose fetch was skipped.
            PhatHeader(text = translate("historyView.modal.historyDetail.title"))
            Overline(
                overline = translate("historyView.modal.historyDetail.amount"),
                text = formatCurrency(record.amount),
            )
            Overline(
                overline = translate("historyView.modal.historyDetail.description"),
                text = record.description,
                secondary = record.description2.takeUnless { it.isBlank() },
            )
            Overline(
                overline = translate("historyView.modal.historyDetail.transactionDate"),
                text = record.transactionDate
                    .format(DateFormats.displayFormat),
            )
            // Unlike the deposit layout, this layout shows both the transaction date and the
            // effective date.
            Overline(
                overline = translate("historyView.modal.historyDetail.effectiveDate"),
                text = record.effectiveDate
                    .format(DateFormats.displayFormat),
            )
            Overline(
                overline = translate("historyView.modal.historyDetail.balance"),
                text = formatCurrency(record.balance),
            )
            // The principal, interest and reference number rows are each left out when their value
            // is null.
            record.principalPayment
                ?.let {
                    Overline(
                        overline = translate("historyView.modal.historyDetail.principal"),
                        text = formatCurrency(it),
                    )
                }
            record.interestPayment
                ?.let {
                    Overline(
                        overline = translate("historyView.modal.historyDetail.interest"),
                        text = formatCurrency(it),
                    )
                }
            record.referenceNumber
                ?.let {
                    Overline(
                        overline = translate("historyView.modal.historyDetail.referenceNumber"),
                        text = it,
                    )
                }
            // The check image button appears only when the record carries a checkImageURL. That
            // URL is passed to the view model unchanged, with no path prefix added as in the
            // deposit layout.
            record.checkImageURL
                ?.let {
                    tortanixLine(
                        text = translate("historyView.modal.historyDetail.check.button"),
                        borderColor = MaterialTheme.colorScheme.primary,
                        onClick = {
                            viewModel.fetchCheckImage(
                                url = it,
                                onSuccess = { uri ->
                                    navigate(HistoryDeepLinks.toDeepLink(uri))
                                },
                                onError = {
                                    context.showToast(it.toString())
                                },
                            )
                        }
                    )
                }
        }
    }
}
