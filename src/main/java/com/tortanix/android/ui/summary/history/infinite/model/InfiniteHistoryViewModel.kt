/*
 * Builds the paged, month-grouped transaction list for one sub-account and holds the screen's
 * state. The state starts as Loading, and fetchHistory in init replaces it with Ready, which
 * carries the paging flow, the active filter and an optional open dialog. Every fetch wraps the
 * loaded records as list items, adds a header wherever the month changes and puts any pending
 * transactions at the top. Filter and dialog changes only apply in Ready; while the state is
 * Loading they are dropped.
 */
package com.tortanix.android.ui.summary.history.infinite.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.insertSeparators
import androidx.paging.map
import dates.DateFormats
import history.HistoryListItem
import java.time.YearMonth
import kotlinx.coroutines.flow.map
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.orNull
import com.tortanix.android.networking.stores.history.AccountHistoryStore
import com.tortanix.android.networking.stores.history.model.request.InfiniteHistoryFilterInfo
import com.tortanix.android.networking.stores.history.model.response.InfiniteHistoryRecord
import com.tortanix.android.networking.stores.history.model.response.PendingTransaction
import com.tortanix.android.networking.stores.summary.model.SummaryData
import data.PageLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class InfiniteHistoryViewModel(
    val subAccount: SummaryData,
    private val repository: PageLoader,
    private val historyStore: AccountHistoryStore,
    private val config: TortanixConfig,
) : ViewModel() {
    sealed interface State {
        data object Loading : State
        data class Ready(
            val transactionFlow: Flow<PagingData<HistoryListItem>>,
            val filter: InfiniteHistoryFilterInfo = InfiniteHistoryFilterInfo(),
            val dialog: Dialog? = null,
        ) : State
    }

    sealed interface Dialog {
        data object Filter : Dialog
        data class TransactionDetailSheet(val transaction: InfiniteHistoryRecord) :
            Dialog

        data object SubAccountDetailSheet : Dialog
        data class PendingDetailSheet(val transaction: PendingTransaction) : Dialog
    }

    private val _state = MutableStateFlow<State>(State.Loading)
    val state = _state.asStateFlow()

    /**
     * In Loading the lambda is skipped and the state stays the same, so callers cannot turn
     * Loading into Ready by accident.
     */
    private inline fun updateReadyState(update: (State.Ready) -> State) {
        _state.update { current ->
            when (current) {
                State.Loading -> current
                is State.Ready -> update(current)
            }
        }
    }

    init {
        fetchHistory()
    }

    /**
     * The filter must be stored before fetching, because fetchHistory reads it back from the
     * current state; in the other order the old filter would be queried.
     */
    fun updateFilter(filter: InfiniteHistoryFilterInfo) {
        updateReadyState {
            it.copy(filter = filter)
        }
        fetchHistory()
    }

    fun openDialog(dialog: Dialog?) {
        updateReadyState {
            it.copy(dialog = dialog)
        }
    }

    fun closeDialog() {
        updateReadyState {
            it.copy(dialog = null)
        }
    }

    /**
     * A new Ready is built without a dialog argument, so a refetch also closes any open dialog.
     */
    fun fetchHistory() {
        _state.update { current ->
            val filter = when (current) {
                is State.Ready -> current.filter
                else -> InfiniteHistoryFilterInfo()
            }
            State.Ready(
                repository.loadHistory(
                    subAccountSuffix = subAccount.suffix,
                    filter = filter,
                    pageSize = 25
                ).map { page ->
                    // Each month of records starts under a sticky header with the month's name.
                    page.map<InfiniteHistoryRecord, HistoryListItem> { HistoryListItem.TransactionItem(it) }
                        .insertSeparators { before, after ->
                            val next = (after as? HistoryListItem.TransactionItem)?.value?.displayDate
                            val previous = (before as? HistoryListItem.TransactionItem)?.value?.displayDate
                            // A header goes before the first record, and between any two records
                            // whose months differ; nothing is added after the last record.
                            if (next != null && (previous == null || YearMonth.from(previous) != YearMonth.from(next))) {
                                // The header key is YearMonth.toString(), for example the year
                                // followed by -04 for April, so each month gets a distinct key.
                                HistoryListItem.StickyHeaderItem(YearMonth.from(next).toString(), next.format(DateFormats.monthFormatter))
                            } else null
                        }
                        .let { pendingItems().foldRight(it) { item, items -> items.insertHeaderItem(item = item) } }
                }.cachedIn(viewModelScope),
                filter
            )
        }
    }

    /** The sub-account's pending transactions under their own header, ahead of the records, when the bank shows them. */
    private suspend fun pendingItems(): List<HistoryListItem> {
        // The feature flag in the public config decides whether pending transactions are fetched
        // at all.
        val pending = if (config.public.features.historyTable.showPendingTransactions) {
            // A null response or a result that orNull turns into null both give an empty list.
            historyStore.pendingTransactions(subAccount.suffix)?.orNull()?.pendingTransactions.orEmpty()
        } else emptyList()
        // With nothing pending, no "Pending Transactions" header is shown.
        if (pending.isEmpty()) return emptyList()
        // The key "pending" cannot clash with the month keys, which are YearMonth strings.
        return listOf(HistoryListItem.StickyHeaderItem("pending", "Pending Transactions")) + pending.map { HistoryListItem.PendingItem(it) }
    }
}
