/*
 * Holds the Compose state for an outstanding-items screen and fills it from two stores.
 * refreshData fetches the NSF items and the account summary at the same time. If both succeed, it
 * wraps each item in an OutstandingItemInfo, using summary data and a color looked up by the
 * item's suffix. If either fetch fails, it records the error and empties the list. invalidateData
 * clears both stores before refreshing, and every result path sets showPlaceholder and
 * isRefreshing to false.
 */
package com.tortanix.android.ui.outstandingitems.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.nsf.OutstandingNSFStore
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class OutstandingItemsViewModel(
    private val nsfStore: OutstandingNSFStore,
    private val summaryStore: AccountSummaryStore) : ViewModel() {
    /**
     * Starts true, so the placeholder stays up until the first refreshData result arrives in any
     * branch.
     */
    var showPlaceholder by mutableStateOf(true)
    /**
     * Only this class writes it, and null means the last refresh reported no error.
     */
    var error: TortanixError? by mutableStateOf(null)
        private set
    /**
     * refreshData only ever sets this to false; setting it true is left to callers.
     */
    var isRefreshing by mutableStateOf(false)
    var outstandingItems: List<OutstandingItemInfo> by mutableStateOf(emptyList())
    var currentItem: OutstandingItemInfo? by mutableStateOf(null)
    var detailTitle by mutableStateOf("")
    var detailColor by mutableStateOf(Color.Transparent)

    /**
     * Clears both stores and the error, then refreshes.
     */
    fun invalidateData() {
        // Clearing runs in the same coroutine before refreshData is called, so the refresh starts
        // after both stores are cleared.
        viewModelScope.launch {
            nsfStore.outstandingNSF.clearData()
            summaryStore.fetchSummary.clearData()
            error = null
            refreshData()
        }
    }

    fun refreshData() {
        viewModelScope.launch {
            // Both requests run concurrently; results are awaited in order.
            val nsfAsync = async { nsfStore.outstandingNSF.getData() }
            val summaryAsync = async { summaryStore.fetchSummary.getData() }
            val nsf = nsfAsync.await()
            val summary = summaryAsync.await()
            // The NSF result is checked first: if it failed, a successful summary is ignored and
            // only the NSF error is kept.
            when (nsf) {
                is Try.Success -> {
                    when (summary) {
                        is Try.Success -> {
                            val summaryData = summary

                            error = null
                            isRefreshing = false
                            showPlaceholder = false

                            // Every item's suffix needs summary data. A null there stops the update,
                            // which leaves the previous list in place even though the flags are already
                            // cleared.
                            outstandingItems = nsf.success.map {
                                // Each item is looked up by its own suffix, so two items with the
                                // same suffix get the same summary data and color.
                                OutstandingItemInfo(it,
                                                    summaryData.success.summaryDataFromSuffix(it.suffix) ?: return@launch,
                                                    summaryData.success.composeColorForSuffix(it.suffix))
                            }
                        }
                        is Try.Error -> {
                            error = summary.error as TortanixError
                            // Emptying the list keeps earlier items from showing next to the
                            // summary error.
                            outstandingItems = listOf()
                            isRefreshing = false
                            showPlaceholder = false
                        }
                    }
                }
                is Try.Error -> {
                    // Assumes the store reports a TortanixError; any other error type makes this
                    // cast throw.
                    error = nsf.error as TortanixError
                    outstandingItems = listOf()
                    isRefreshing = false
                    showPlaceholder = false
                }
            }
        }
    }
}
