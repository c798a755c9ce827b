/*
 * Shows the user's scheduled transfers, grouped by next post date under sticky headers, with
 * pull-to-refresh and a detail sheet. It reads two state flows: the screen model's state supplies
 * the loading and refreshing flags, the transfers and the open dialog. TransfersViewModel's state
 * supplies transferInquiry, which turns account numbers and suffixes into labels. Tapping a row
 * calls openDetail. When state.dialog is ScheduledTransferDetails, a sheet hosts a detail view
 * model for that transfer, and a successful edit or delete dismisses the sheet and refetches.
 */
package app.transfers.scheduled

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import com.tortanix.android.ui.transfers.scheduled.model.ManageScheduledTransfersViewModel
import com.tortanix.android.ui.transfers.scheduled.model.ScheduledTransferDetailViewModel
import components.headers.ThinHeader
import app.summary.subaccount.HistoryItem
import app.summary.subaccount.HistoryItemDefaults
import ui.components.TortanixOverlay
import ui.adaptive.AdaptiveSheet
import ui.effects.AppPullRefreshIndicator
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import java.time.format.DateTimeFormatter

/**
 * Screen for user to manage their scheduled transfers.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ManageScheduledTransfersScreen(
    model: ManageScheduledTransfersViewModel = koinViewModel(),
    transfersModel: TransfersViewModel = koinViewModel()
) {
    val state by model.state.collectAsStateWithLifecycle()
    val transfersState by transfersModel.state.collectAsStateWithLifecycle()
    val scaffoldState = rememberScaffoldState()

    // The refresh lambda is remembered per model so it stays the same object across
    // recompositions. A pull calls fetchData with refreshing = true, and state.refreshing then
    // drives both this gesture state and the indicator below.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.refreshing,
        onRefresh = remember(model) { { model.fetchData(refreshing = true) } }
    )

    Scaffold(scaffoldState = scaffoldState) { contentPadding ->
        Box(Modifier.padding(contentPadding).pullRefresh(pullRefreshState)) {
            // Branch order matters. While loading, the overlay replaces the list even if transfers
            // exist. Only when not loading and the list is empty does the no-transfers message
            // appear.
            when {
                state.loading -> TortanixOverlay(isLoading = true)

                state.scheduledTransfers.transfers.isNotEmpty() -> {
                    LazyColumn(contentPadding = contentPadding) {
                        // Sorting before groupBy keeps the sticky headers in date order, since
                        // groupBy keeps keys in first-seen order. For example, transfers due on
                        // days 5, 2 and 5 give a group for day 2 with one row, then a group for
                        // day 5 with two rows.
                        val groupedTransfers = state.scheduledTransfers.transfers
                            .sortedBy { it.nextPostDateISO }
                            .groupBy { it.nextPostDateISO }

                        groupedTransfers.forEach { (date, transfers) ->
                            stickyHeader {
                                // The pattern prints a short month name, a two-digit day and a
                                // four-digit year. The month name follows the default locale
                                // because no locale is passed.
                                ThinHeader(text = date.format(DateTimeFormatter.ofPattern("MMM dd, yyyy")))
                            }

                            items(transfers.size) { index ->
                                val transfer = transfers[index]
                                val amount = transfer.amount
                                // Each label comes from a translation key filled with the account
                                // description that getDescription builds from the account and its
                                // suffix.
                                val to = translate(
                                    "mobile.transfers.scheduled.to",
                                    transfersState.transferInquiry.getDescription(transfer.toAccount, transfer.toSuffix)
                                )
                                val from = translate(
                                    "mobile.transfers.scheduled.from",
                                    transfersState.transferInquiry.getDescription(transfer.fromAccount, transfer.fromSuffix)
                                )

                                // The click lambda is keyed on both model and transfer, so a row
                                // gets a new lambda when its transfer changes. Both text colors
                                // use the current content color in place of the HistoryItem
                                // defaults.
                                HistoryItem(
                                    onClick = remember(model, transfer) { { model.openDetail(transfer) } },
                                    to,
                                    amount,
                                    description2 = from,
                                    colors = HistoryItemDefaults.colors(
                                        primaryColor = LocalContentColor.current,
                                        secondaryColor = LocalContentColor.current,
                                    )
                                )
                            }
                        }
                    }
                }
                else -> TortanixOverlay(message = translate("mobile.transfers.manage-scheduled-transfers.no-transfers"))
            }


            // Declaring the indicator after the content puts it on top of the list inside the Box,
            // pinned to the top center.
            AppPullRefreshIndicator(
                refreshing = state.refreshing,
                state = pullRefreshState,
                Modifier.align(Alignment.TopCenter)
            )
        }

        when (val dialog = state.dialog) {
            is ManageScheduledTransfersViewModel.Dialog.ScheduledTransferDetails -> {
                AdaptiveSheet(
                    remember(model) { model::dismissDialog },
                    Modifier.heightIn(max = 648.dp),
                    { }
                ) {
                    // Keying on the transfer's hash code gives each distinct transfer its own
                    // detail view model instead of reusing one from an earlier sheet. parametersOf
                    // hands the transfer to Koin for the view model's construction.
                    val scheduledTransferViewModel = koinViewModel<ScheduledTransferDetailViewModel>(
                        key = dialog.scheduledTransfer.hashCode().toString(),
                        parameters = { parametersOf(dialog.scheduledTransfer) }
                    )

                    // Both success paths close the sheet first, then call fetchData with its
                    // default arguments so the list reloads with the change.
                    ScheduledTransferDetailDialog(
                        model = scheduledTransferViewModel,
                        transfersState = transfersState,
                        onEditSuccess = remember(model) { { model.dismissDialog(); model.fetchData() } },
                        onDeleteSuccess = remember(model) { { model.dismissDialog(); model.fetchData() } }
                    )
                }
            }
            // With no dialog in state, nothing is drawn over the list.
            null -> {}
        }
    }
}
