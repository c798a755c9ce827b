/*
 * Holds Compose-observable state for a quick-access summary screen and reloads it from
 * QuickAccessStore. invalidateHistory clears the store's cached summary, then calls
 * refreshHistory, which resets the view states, fetches summary and history for
 * QuickAccessImpl.suffixList, and on success publishes the list, updates dynamic shortcuts and
 * widgets and sets both states to Idle. Both run in viewModelScope, so their work is cancelled
 * when the ViewModel is cleared.
 */
package com.tortanix.android.ui.quickaccess.model

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.stores.quickaccess.QuickAccessImpl
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickHistorySuffix
import kotlinx.coroutines.launch
import app.result.ResultState

class QuickSummaryViewModel(
    private val config: TortanixConfig,
    internal val quickAccess: QuickAccessStore
) : ViewModel() {

    /**
     * A getter, so the config value is read again on every access rather than cached.
     */
    val showEffectiveDateInHistoryTable: Boolean
        get() = config.public.features.historyTable.showEffectiveDateInHistoryTable

    /**
     * Starts as ResultState.Message(), the same value refreshHistory assigns before fetching.
     */
    var viewState by mutableStateOf<ResultState>(ResultState.Message())

    var historyViewState by mutableStateOf<ResultState>(ResultState.Message())

    /**
     * refreshHistory sets this back to false whether the fetch succeeds or fails.
     */
    var isRefreshing by mutableStateOf(false)

    var history by mutableStateOf<List<QuickHistorySuffix>>(emptyList())

    fun invalidateHistory(context: Context, inBackground: Boolean) = viewModelScope.launch {
        quickAccess.quickSummary.clearData()
        refreshHistory(context, inBackground)
    }

    fun refreshHistory
                (context: Context, inBackground: Boolean) = viewModelScope.launch {

        // Only a background refresh resets viewState, so a foreground refresh keeps showing the
        // previous viewState, such as an earlier Failure, until the fetch returns.
        if (inBackground) {
            viewState = ResultState.Message()
        }
        historyViewState = ResultState.Message()

        // Read when the coroutine runs, so the request uses whatever suffix list QuickAccessImpl
        // holds at that moment.
        val suffixes = QuickAccessImpl.suffixList

        when (val historyResult = quickAccess.fetchSummaryAndHistory(suffixes)) {
            is Try.Success -> {
                history = historyResult.success.asQuickHistory().suffixes

                // Runs only on success, so a failed fetch leaves shortcuts and widgets untouched.
                QuickAccessImpl.updateDynamicShortcuts(context)
                QuickAccessImpl.updateWidgets(context)

                isRefreshing = false
                viewState = ResultState.Idle
                historyViewState = ResultState.Idle
            }

            is Try.Error -> {
                // On failure only viewState and isRefreshing change; history keeps its previous
                // list and historyViewState is left as set above.
                val error = historyResult.error
                isRefreshing = false
                viewState = ResultState.Failure(error)
            }
        }
    }
}
