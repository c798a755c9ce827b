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
import components.MobicintOverlayContent
import components.Overline
import components.mobicintLine
import dates.DateFormats
import app.helpers.formatCurrency
import extensions.maskString
import extensions.navigate
import extensions.showToast
import headers.phatHeader
import java.math.BigDecimal
import java.math.RoundingMode
import navigation.HistoryDetailArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.result.ResultState
import theme.setTortanixContent

class HistoryDetailsFragment : Fragment() {

    val viewModel: HistoryDetailViewModel by viewModel()
    val navArgs: HistoryDetailArgs by navArgs()
    private val config: TortanixConfig by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (activity as AppCompatActivity).supportActionBar?.title = navArgs.record.description

        return ComposeView(
            requireContext()
            ).apply {
                setTortanixContent {
                    // The deposit layout is used only once deposit details exist. Until then, and
                    // for every other record, the generic layout is shown.
                    if(viewModel.depositDetail != null){
                        renderDepositDetail(record = navArgs.record, depositDetails = viewModel.depositDetail!!)
                    }else {
                        renderHistoryDetail(record = navArgs.record)
                    }
                    // Only a Message state adds the overlay. All other states leave the detail
                    // content as it is.
                    when(viewModel.viewState){
                        is ResultState.Message -> {
                            MobicintOverlayContent(message = (viewModel.viewState as ResultState.Message).text, visible = true)
                        }
                        else -> Unit
                    }
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Deposit details are only fetched for non-RDC deposits when the summary feature is enabled
        if(navArgs.record.isDeposit()                 &&
            config.public.features.historyTable.depositSummaryEnabled && navArgs.record.checkImageType != CheckImageType.RDC){
            // This runs on each view creation, so recreating the view fetches the details again.
            viewModel.fetchDepositDetails(navArgs.accountId, navArgs.record)
        } else {
            // Without a fetch, the view state still gets a defined value instead of keeping an
            // earlier one.
            viewModel.setViewState(ResultState.Idle)
        }
    }

    @Composable
    fun renderDepositDetail(record: HistoryRecord, depositDetails: HistoryDepositDetail){

        // Starts at 0.00 and only grows through add and subtract, so it keeps at least two
        // decimals. For example, check 150.25 plus cash 40.00 minus cash back 20.00 gives 170.25.
        var total: BigDecimal = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN)
        // Read during composition because the click callbacks below are not composable and cannot
        // read LocalContext themselves.
        val context = LocalContext.current

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ){
            phatHeader(text = translate("deposit.detail.summary"))
            Overline(
                text = translate("deposit.detail.description"),
                value = record.description,
                annotation = record.description2.takeUnless { it.isBlank() },
            )
            Overline(
                text = translate("deposit.detail.date"),
                value = record.transactionDate.format(DateFormats.displayFormat),
            )
            // A null amount adds no row and leaves the total unchanged.
            depositDetails.checkAmount
                ?.let {
                    total = total.add(it)
                    Overline(
                        text = translate("deposit.detail.check.amount"),
                        value = formatCurrency(it),
                        )
                }
            depositDetails.cashAmount
                ?.let {
                    total = total.add(it)
                    Overline(
                        text = translate("deposit.detail.cash"),
                        value = formatCurrency(it),
                    )
                }
            depositDetails.cashBack
                ?.let {
                    // Cash back lowers the total, unlike the two amounts above it.
                    total = total.subtract(it)
                    Overline(
                        text = translate("deposit.detail.cash"),
                        value = formatCurrency(it),
                    )
                }

            // The total counts only the amounts shown above. The balance below comes from the
            // record, not the deposit details.
            Overline(
                text = translate("deposit.detail.total"),
                value = formatCurrency(total),
            )
            Overline(
                text = translate("deposit.detail.balance"),
                value = formatCurrency(record.balance),
            )

            phatHeader(text = translate("deposit.detail.distribution"))

            depositDetails.checkDistribution
                .forEach{
                    mobicintLine(
                        text = it.account.maskString() + "-" + it.suffix,
                        value = formatCurrency(it.amount),
                    )
                }

            phatHeader(text = translate("deposit.detail.checks"))

            // The label uses the 1-based position in the list, so the first entry reads as check 1
            // whatever its real number is.
            depositDetails.checkInfo.forEachIndexed { index, depositCheckInfo ->
                mobicintLine(
                    text = translate("deposit.detail.check.number", index + 1),
                    value = formatCurrency(depositCheckInfo.amount),
                    onClick = {
                        viewModel.fetchCheckImage(
                            path = "/history/deposit-detail/check/image" + depositCheckInfo.url,
                            onSuccess = {
                                navigate(
                                    destination = HistoryDeepLinks.toDeepLink(it),
                                )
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

            phatHeader(text = translate("historyView.modal.historyDetail.title"))
            Overline(
                text = translate("historyView.modal.historyDetail.amount"),
                value = formatCurrency(record.amount),
            )
            Overline(
                text = translate("historyView.modal.historyDetail.description"),
                value = record.description,
                annotation = record.description2.takeUnless { it.isBlank() },
            )
            Overline(
                text = translate("historyView.modal.historyDetail.transactionDate"),
                value = record.transactionDate
                    .format(DateFormats.displayFormat),
            )
            Overline(
                text = translate("historyView.modal.historyDetail.effectiveDate"),
                value = record.effectiveDate
                    .format(DateFormats.displayFormat),
            )
            Overline(
                text = translate("historyView.modal.historyDetail.balance"),
                value = formatCurrency(record.balance),
            )
            // The principal, interest and reference rows appear only when the record carries those
            // values.
            record.principalPayment
                ?.let {
                    Overline(
                        text = translate("historyView.modal.historyDetail.principal"),
                        value = formatCurrency(it),
                    )
                }
            record.interestPayment
                ?.let {
                    Overline(
                        text = translate("historyView.modal.historyDetail.interest"),
                        value = formatCurrency(it),
                    )
                }
            record.referenceNumber
                ?.let {
                    Overline(
                        text = translate("historyView.modal.historyDetail.referenceNumber"),
                        value = it,
                    )
                }
            // The record's URL is passed as the path unchanged, while deposit checks prefix their
            // url with a fixed route.
            record.checkImageURL
                ?.let {
                    mobicintLine(
                        text = translate("historyView.modal.historyDetail.check.button"),
                        borderColor = MaterialTheme.colorScheme.primary,
                        onClick = {
                            viewModel.fetchCheckImage(
                                path = it,
                                onSuccess = { uri ->
                                    navigate(
                                        destination = HistoryDeepLinks.toDeepLink(uri),
                                    )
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
