/*
 * Serves account history and pending transactions through three keyed caches, each filled by a
 * fetch on AccountHistoryAPI. historyMonth routes each month request: requests without a year or
 * month, or naming the current calendar month, go to a separate cache. Current-month data can then
 * be dropped without losing older months. clear empties every cache, while
 * clearFirstMonthOfHistory removes current-month entries.
 */
package com.tortanix.android.networking.stores.history

import com.tortanix.android.networking.Try
import com.tortanix.android.networking.caching.HistoryKey
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.caching.HistoryPendingTransactionsKey
import com.tortanix.android.networking.caching.KeyedCache
import com.tortanix.android.networking.stores.history.model.response.HistoryResponse
import com.tortanix.android.networking.stores.history.model.response.PendingTransactionResponse
import java.time.LocalDate

class AccountHistoryStore(
    private val api: AccountHistoryAPI
) {

    private val historyCache = KeyedCache<HistoryKey, HistoryResponse>(
        apiRequest = api::fetchHistory
    )

    private val currentMonthCache = KeyedCache<HistoryKey, HistoryResponse>(
        apiRequest = api::fetchHistory
    )

    private val pendingTransactionsCache = KeyedCache<HistoryPendingTransactionsKey, PendingTransactionResponse>(
        apiRequest =  api::fetchPendingTransaction
    )

    /**
     * Built from the device's local date, so the key changes when the month rolls over.
     */
    private fun currentMonthHistoryKey(suffix: String): HistoryKey {
        val now = LocalDate.now()
        return HistoryKey(suffix, now.year, now.monthValue)
    }

    fun clear() {
        historyCache.clearData()
        currentMonthCache.clearData()
        pendingTransactionsCache.clearData()
    }

    fun clearFirstMonthOfHistory(suffix: String? = null) {
        if(suffix == null) {
            currentMonthCache.clearData()
        }

        // Removes entries only for the given suffix, so other accounts keep their cached
        // current-month data.
        currentMonthCache.keyedCache.entries.removeIf {
            it.key.suffix == suffix
        }
    }

    suspend fun historyMonth(suffix: String, year: Int?, month: Int?): Try<HistoryResponse, TortanixError>? {
        val key = HistoryKey(suffix, year, month)
        if(year == null || month == null)
            return currentMonthCache.getData(key)
        // When the year and month match today's, the key equals currentMonthHistoryKey and the
        // request falls through to currentMonthCache; any other month goes to historyCache.
        if(key != currentMonthHistoryKey(suffix))
            return historyCache.getData(key)
        return currentMonthCache.getData(key)
    }

    suspend fun pendingTransactions(suffix: String): Try<PendingTransactionResponse, TortanixError>? {
        return pendingTransactionsCache.getData(
            HistoryPendingTransactionsKey(suffix),
        )
    }
}
