/*
 * Shows the scheduled external transfers as a list grouped under date headers, with
 * pull-to-refresh, error overlays, snackbars and a detail sheet. It reads state from two view
 * models. The screen's own model supplies loading, error, the transfer list and which dialog is
 * open. The transfers model is shared across the transfers navigation graph and supplies the
 * refreshing flag and snackbar errors. Tapping a row asks the screen model to open a dialog, and
 * that dialog state then decides whether the detail sheet is composed.
 */
package app.transfers.external

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.summary.subaccount.HistoryItem
import app.summary.subaccount.HistoryItemDefaults
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.transfers.model.response.ScheduledExternalTransfer
import com.tortanix.android.ui.transfers.external.model.ManageExternalTransfersViewModel
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import components.headers.ThinHeader
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import com.tortanix.android.R
import ui.adaptive.AdaptiveSheet
import ui.components.TortanixOverlay
import ui.effects.AppPullRefreshIndicator
import de.palm.composestateevents.EventEffect
import com.tortanix.android.ui.summary.ErrorEventEffect

/**
 * The default transfers model is scoped to the back stack entry of the transfers graph, so it is
 * shared with other screens in that graph. This screen must be reached inside that graph, because
 * getBackStackEntry throws if the destination is not on the back stack.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun ManageExternalTransfersScreen(
    navController: NavController,
    model: ManageExternalTransfersViewModel = koinViewModel(),
    transfersModel: TransfersViewModel = koinViewModel(viewModelStoreOwner = navController.getBackStackEntry(R.id.nav_graph_transfers))
) {
    val state by model.state.collectAsStateWithLifecycle()
    val transferState by transfersModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // The spinner follows the transfers model's refreshing flag, while a pull asks the screen
    // model to reload with isRefreshing set to true.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = transferState.refreshing,
        onRefresh = { model.getExternalTransfers(isRefreshing = true) }
    )

    // Errors of the list screen are shown as an overlay with a retry button
    var errorState by remember {
        // The error is kept in local state because the event is consumed as soon as it is
        // received. Only the retry button clears it.
        mutableStateOf(null as TortanixError?)
    }

    EventEffect(state.error, model::consumeError) {
        errorState = it
    }

    // Errors from the shared transfers model go to a long snackbar with a dismiss action instead
    // of the overlay, so the list stays visible.
    ErrorEventEffect(transferState.error, transfersModel::consumeError) { error ->
        snackbarHostState.showSnackbar(error.toString(), translate("button.dismiss"), SnackbarDuration.Long)
    }

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddings ->
        Box(Modifier
            .padding(paddings)
            .pullRefresh(pullRefreshState)) {
            // Branch order sets priority: loading hides any error, and an error hides the list. An
            // empty list with no error falls through to the no-transfers message.
            when {
                state.loading -> TortanixOverlay(isLoading = true)
                errorState != null -> TortanixOverlay(error = errorState, onRetry = {
                    errorState = null
                    model.getExternalTransfers(isRefreshing = false)
                })
                state.inquiry.transfers.isNotEmpty() -> {
                    val listState = rememberLazyListState()

                    LazyColumn(state = listState) {
                        // groupBy keeps keys in order of first appearance, so sorting first makes
                        // headers ascend by date. For example, dates 5, 1, 5 sort to 1, 5, 5 and
                        // give two groups of one and two items. The sort is stable, so items with
                        // the same date keep their list order.
                        val grouped = state.inquiry.transfers.sortedBy { it.processingDate }.groupBy { it.processingDate }
                        grouped.forEach { (date, transfers) ->
                            stickyHeader {
                                // The pattern gives a month abbreviation, a two-digit day and a
                                // four-digit year, using the default locale. The formatter is
                                // rebuilt on each composition of the header.
                                val formatter = DateTimeFormatter.ofPattern("MMM dd, yyyy")

                                ThinHeader(
                                    text = date.format(formatter)
                                )
                            }

                            // Rows are indexed within this date's group, not across the whole
                            // list.
                            items(transfers.size) {
                                val transfer = transfers[it]
                                // Both text colours take the current content colour, so these rows
                                // are not tinted the way history items are.
                                HistoryItem(
                                    onClick = { model.openDetailDialog(transfer) },
                                    description = translate("mobile.externalTransfer.dialog.to") + " " + transfer.to,
                                    amount = transfer.amount,
                                    description2 = translate("mobile.externalTransfer.dialog.from") + " " + transfer.from,
                                    colors = HistoryItemDefaults.colors(
                                        primaryColor = LocalContentColor.current,
                                        secondaryColor = LocalContentColor.current
                                    )
                                )
                            }
                        }
                    }
                }
                else -> TortanixOverlay(
                    message = translate("mobile.transfers.manage-external-transfers.no-transfers")
                )
            }

            // The indicator is declared after the content so it draws on top, pinned to the top
            // centre.
            AppPullRefreshIndicator(
                refreshing = transferState.refreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )

            // Any dialog state other than transfer details composes nothing.
            when (val dialog = state.dialog) {
                is ManageExternalTransfersViewModel.Dialog.ExternalTransferDetails -> {
                    // The sheet is capped at 648dp. Its view model is keyed by the transfer's hash
                    // code, so a different transfer gets a separate instance, and Koin receives
                    // that transfer as a parameter.
                    AdaptiveSheet(
                        onDismissRequest = model::dismissDialog,
                        modifier = Modifier.heightIn(max = 648.dp),
                        content = {
                            ExternalTransferDetailDialog(
                                transfersState = transferState,
                                model = koinViewModel(
                                    key = dialog.externalTransfer.hashCode().toString(),
                                    parameters = { parametersOf(dialog.externalTransfer) }
                                ),
                                externalTransfersModel = model,
                                onDismissRequest = model::dismissDialog
                            )
                        }
                    )
                }
                else -> { }
            }
        }
    }
}
