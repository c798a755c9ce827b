package history

import com.tortanix.android.networking.stores.history.model.response.InfiniteHistoryRecord
import com.tortanix.android.networking.stores.history.model.response.PendingTransaction

/**
 * One row of the paged history list: a sticky header, a pending transaction or a posted one.
 */
sealed interface HistoryListItem {
    data class StickyHeaderItem(val key: String?, val text: String) : HistoryListItem
    data class PendingItem(val value: PendingTransaction) : HistoryListItem
    data class TransactionItem(val value: InfiniteHistoryRecord) : HistoryListItem
}
