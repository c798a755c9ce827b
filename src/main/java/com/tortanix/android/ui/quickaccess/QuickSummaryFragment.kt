package com.tortanix.android.ui.quickaccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.quickaccess.QuickAccessImpl
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickHistoryRecord
import com.tortanix.android.networking.stores.summary.model.SuffixType
import com.tortanix.android.ui.quickaccess.model.QuickSummaryViewModel
import com.tortanix.android.ui.settings.editsuffix.model.toComposeColor
import components.MobicintHistoryRow
import ui.summary.components.NeoSuffixComponent
import app.helpers.formatCurrency
import formatting.Formatters
import java.math.BigDecimal
import java.time.LocalDate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.components.TortanixOverlay
import app.result.ResultState
import theme.setTortanixContent

class QuickSummaryFragment : Fragment() {

    private val viewModel: QuickSummaryViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val session: MMSession by inject()
        session.logout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val hostActivity = activity as AppCompatActivity
        hostActivity.supportActionBar?.title = translate("mobile.quick-access.quick-summary.title")

        val composeView = ComposeView(requireContext())
        composeView.setTortanixContent {
            when (val state = viewModel.viewState) {
                is ResultState.Failure -> showErrorOverlay(state.error)
                is ResultState.Message -> TortanixOverlay(isLoading = true)
                ResultState.Idle -> showPage()
            }
        }

        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.refreshHistory(requireContext(), true)
    }

    @Composable
    fun showErrorOverlay(error: TortanixError?) {
        TortanixOverlay(error = error, onRetry = {})
    }

    @OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
    @Composable
    fun showPage() {
        if (QuickAccessImpl.invalidatedToken || !QuickAccessImpl.isEnrolled()) {
            TortanixOverlay(message = translate("mobile.quick-access.quick-summary.invalid-token-message"))
            return
        }
        if (QuickAccessImpl.suffixList.isEmpty()) {
            TortanixOverlay(message = translate("mobile.quick-access.quick-summary.no-data"))
            return
        }
        val context = LocalContext.current
        val isRefreshing = viewModel.isRefreshing
        val pullRefreshState = rememberPullRefreshState(isRefreshing, {
            viewModel.isRefreshing = true
            viewModel.refreshHistory(context, false)
        })
        Box(modifier = Modifier.fillMaxSize().background(Color.White).pullRefresh(pullRefreshState)) {
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                stickyHeader {
                    Text(
                        text = translate("mobile.quick-access.quick-summary.summary.title"),
                        modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp)
                    )
                }
                // Only suffixes selected for quick access are listed
                QuickAccessImpl.quickSummaryData?.summary?.suffixes
                    ?.filter { QuickAccessImpl.suffixList.contains(it.suffix) }
                    ?.let { suffixes ->
                        items(suffixes, key = { it.suffix }) { suffixInfo ->
                            NeoSuffixComponent(
                                color = suffixInfo.suffixColor.toComposeColor(),
                                description = suffixInfo.description,
                                suffix = suffixInfo.suffix,
                                summary = buildString {
                                    val summaryString = when (suffixInfo.type) {
                                        SuffixType.SHARE -> {
                                            translate(
                                                "mobile.quick-access.quick-summary.summary.available",
                                                formatCurrency(suffixInfo.balance)
                                            )
                                        }
                                        else -> translate(
                                            "mobile.quick-access.quick-summary.summary.balance",
                                            formatCurrency(suffixInfo.balance)
                                        )
                                    }
                                    append(summaryString)
                                    if (suffixInfo.type == SuffixType.LOAN) suffixInfo.loanPaymentInfo?.also {
                                        append("\n")
                                        val nextPayment = it.run {
                                            delinquentAmount?.let { amount ->
                                                translate(
                                                    "mobile.quick-access.quick-summary.summary.loan.delinquent",
                                                    formatCurrency(amount),
                                                    Formatters.formatDate(dueDate)
                                                )
                                            } ?: translate(
                                                "mobile.quick-access.quick-summary.summary.loan.due",
                                                formatCurrency(paymentAmount),
                                                Formatters.formatDate(dueDate)
                                            )
                                        }
                                        append(nextPayment)
                                    }
                                }
                            )
                            if (suffixInfo != suffixes.last()) Divider(startIndent = 72.dp)
                        }
                    }
                stickyHeader {
                    Text(
                        text = translate("mobile.quick-access.quick-summary.history.title"),
                        modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp)
                    )
                }
                when (val historyState = viewModel.historyViewState) {
                    is ResultState.Message -> item {
                        CircularProgressIndicator()
                    }
                    is ResultState.Failure -> item {
                        TortanixOverlay(error = historyState.error, onRetry = {
                            viewModel.invalidateHistory(context, false)
                        })
                    }
                    ResultState.Idle -> {
                        val historyList = viewModel.history
                            .filter { QuickAccessImpl.suffixList.contains(it.suffix) }
                            .flatMap { historySuffix ->
                                historySuffix.historyRecords.map { record ->
                                    val suffixInfo = QuickAccessImpl.quickSummaryData?.summary?.suffixes
                                        ?.find { it.suffix == historySuffix.suffix }
                                    buildRecordWithSuffix(
                                        record,
                                        suffixInfo!!.suffix,
                                        suffixInfo.description,
                                        suffixInfo.suffixColor
                                    )
                                }
                            }
                            .sortedByDescending {
                                if (viewModel.showEffectiveDateInHistoryTable) it.effectiveDate else it.transactionDate
                            }
                        if (historyList.isEmpty()) {
                            item {
                                Text(text = translate("mobile.quick-access.quick-summary.history.no-data"))
                            }
                        } else {
                            items(historyList) { history ->
                                MobicintHistoryRow(
                                    color = history.suffixColor.toComposeColor(),
                                    description = history.description,
                                    suffix = history.suffix,
                                    amount = history.amount,
                                    date = Formatters.formatDate(
                                        if (viewModel.showEffectiveDateInHistoryTable) history.effectiveDate else history.transactionDate
                                    )
                                )
                            }
                        }
                    }
                }
                item {
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
            PullRefreshIndicator(
                refreshing = viewModel.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = MaterialTheme.colors.primary
            )
            QuickAccessImpl.quickSummaryData?.lastUpdate?.let {
                Text(
                    text = "Last Update: ${Formatters.formatDate(it, "M/d/yy h:mm a")}",
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).background(Color.White),
                    color = Color(0xFF9E9E9E),
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    fun buildRecordWithSuffix(
        history: QuickHistoryRecord,
        suffix: String,
        suffixDesc: String,
        suffixColor: String
    ) = QuickHistoryRecordWithSuffix(
        suffix = suffix,
        suffixDesc = suffixDesc,
        suffixColor = suffixColor,
        description = history.description,
        amount = history.amount,
        effectiveDate = history.effectiveDate,
        transactionDate = history.transactionDate
    )

    data class QuickHistoryRecordWithSuffix(
        val suffix: String,
        val suffixDesc: String,
        val suffixColor: String,
        val description: String,
        val amount: BigDecimal,
        val effectiveDate: LocalDate,
        val transactionDate: LocalDate
    )
}
