/*
 * Collects RemoteDepositHistoryViewModel state in a lifecycle-aware way and draws two optional
 * sections, a pull-refresh indicator, a loading overlay and at most one detail dialog. The view
 * model holds the lists, the refreshing and loading flags, the error event and the open dialog.
 * The screen only calls its loadHistory, consumeError, openDialog and closeDialog.
 */
package rdc.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.helpers.formatCurrency
import app.helpers.showToast
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.rdc.model.RemoteDepositHistoryDetailViewModel
import com.tortanix.android.ui.rdc.model.RemoteDepositHistoryViewModel
import components.headers.PhatHeader
import de.palm.composestateevents.EventEffect
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ui.components.ListLine
import ui.components.TortanixOverlay
import ui.effects.AppPullRefreshIndicator

/**
 * Pending deposits (not yet keyed) first, then past deposits. A tap opens the deposit's detail
 * dialog; pulling down reloads the history.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RemoteDepositHistoryScreen(viewModel: RemoteDepositHistoryViewModel) {
    // Taken during composition because the toast inside EventEffect needs a Context.
    val context = LocalContext.current
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The indicator follows state.refreshing, not the gesture, so it spins only while the view
    // model reports a refresh in progress.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.refreshing,
        onRefresh = { viewModel.loadHistory(refreshing = true) },
    )

    // EventEffect shows the toast once for each event and then calls consumeError, so a
    // recomposition does not show it again.
    EventEffect(event = state.error, onConsumed = viewModel::consumeError) { error ->
        context.showToast(error.toString())
    }

    // Box draws its children in order, so the indicator and the overlay sit above the list.
    Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Each section, header included, is left out when its list is empty; when both lists
            // are empty the list shows no rows.
            if (state.pendingDeposits.isNotEmpty()) {
                item { PhatHeader(text = "mobile.rdc.history.dialog.pending".translate()) }
                items(state.pendingDeposits) { record ->
                    ListLine(
                        text = formatCurrency(record.amountEntered),
                        subtitle = record.suffixDescription,
                        subtitle2 = record.depositDate.toString(),
                        onClick = { viewModel.openDialog(record) },
                    )
                }
            }
            if (state.pastDeposits.isNotEmpty()) {
                item { PhatHeader(text = translate("mobile.rdc.history.title")) }
                // Past rows show processDate and fall back to depositDate when it is null; pending
                // rows always show depositDate.
                items(state.pastDeposits) { record ->
                    ListLine(
                        text = formatCurrency(record.amountEntered),
                        subtitle = record.suffixDescription,
                        subtitle2 = (record.processDate ?: record.depositDate).toString(),
                        onClick = { viewModel.openDialog(record) },
                    )
                }
            }
        }

        AppPullRefreshIndicator(
            refreshing = state.refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )

        // This overlay is separate from pull-refresh: it covers the whole list only while
        // state.loading is true.
        if (state.loading) {
            TortanixOverlay(modifier = Modifier.fillMaxSize(), isLoading = true)
        }
    }

    // Only the detail dialog type is handled; any other value of state.dialog shows no dialog.
    when (val dialog = state.dialog) {
        is RemoteDepositHistoryViewModel.Dialog.RemoteDepositHistoryDetailDialog -> {
            // Keyed by depositID, so each deposit gets its own detail view model created with that
            // record; reopening the same deposit reuses the instance already stored under that
            // key.
            val detailModel: RemoteDepositHistoryDetailViewModel =
                koinViewModel(key = dialog.history.depositID) { parametersOf(dialog.history) }
            // The dialog stays on screen until state.dialog changes, which a dismiss asks for
            // through closeDialog.
            RemoteDepositHistoryDetailDialog(
                model = detailModel,
                onDismissRequest = viewModel::closeDialog,
            )
        }

        else -> Unit
    }
}
