/*
 * Holds the Compose state for the year-to-date screen and fills it from two stores at once.
 * refreshData fetches YTD data and the account summary in parallel. When both succeed, it
 * publishes every account tagged with a color from the summary and sorted by suffix type;
 * otherwise it publishes one error and an empty list. invalidateData calls clearData on both
 * stores and clears the error before refreshing. Every outcome resets the refreshing flag and
 * hides the placeholder.
 */
package ytd.detail

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.networking.stores.ytd.YTDStore
import com.tortanix.android.networking.stores.ytd.model.response.YTDInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class YTDViewModel(
    private val ytdStore: YTDStore,
    private val summaryStore: AccountSummaryStore
) : ViewModel() {
    /**
     * Starts true, so the placeholder shows until the first refreshData outcome sets it to false.
     */
    private val showPlaceholderState = mutableStateOf(true)
    private val refreshingState = mutableStateOf(false)
    private val accountsState = mutableStateOf(listOf<YTDInfo>())
    private val errorState = mutableStateOf<TortanixError?>(null)
    /**
     * These are read-only getters over mutableStateOf, so Compose readers recompose whenever the
     * private setters change the values.
     */
    val accounts get() = accountsState.value
    val error get() = errorState.value
    val showPlaceholder get() = showPlaceholderState.value
    val isRefreshing get() = refreshingState.value

    private fun setAccounts(accounts: List<YTDInfo>) {
        accountsState.value = accounts
    }

    private fun setError(error: TortanixError?) {
        errorState.value = error
    }

    fun invalidateData() {
        // The clearData calls run in order inside this coroutine before refreshData launches its
        // own coroutine, so the fetch never starts ahead of the clearing.
        viewModelScope.launch {
            ytdStore.ytd.clearData()
            summaryStore.fetchSummary.clearData()
            setError(null)
            refreshData()
        }
    }

    fun refreshData() {
        viewModelScope.launch {
            // Both async blocks start before either await, so the two requests run concurrently in
            // viewModelScope.
            val ytdDeferred = async { ytdStore.ytd.getData() }
            val summaryDeferred = async { summaryStore.fetchSummary.getData() }

            // Both loads are awaited before either result is handled
            val ytdResponse = ytdDeferred.await()
            val summaryResponse = summaryDeferred.await()

            // The YTD result is checked first. If both loads fail, only the YTD error is shown and
            // the summary error is dropped.
            when (ytdResponse) {
                is Try.Success -> {
                    when (summaryResponse) {
                        is Try.Success -> {
                            ytdResponse.success.let { y ->
                                summaryResponse.success.let { s ->
                                    setError(null)
                                    setRefreshing(false)
                                    setShowPlaceholder(false)
                                    setAccounts(
                                        y.accounts.map {
                                            // Each account is wrapped with the ARGB int of the
                                            // summary's color for its suffix. Because sortedBy is
                                            // stable, accounts with the same suffixType keep their
                                            // original order.
                                            YTDInfo(
                                                it,
                                                s.composeColorForSuffix(it.suffix).toArgb()
                                            )
                                        }.sortedBy {
                                            it.info.suffixType
                                        }
                                    )
                                }
                            }
                        }
                        is Try.Error -> {
                            // A summary failure throws away YTD data that loaded successfully,
                            // leaving the list empty.
                            setError(summaryResponse.error)
                            setAccounts(emptyList())
                            setRefreshing(false)
                            setShowPlaceholder(false)
                        }
                    }
                }
                is Try.Error -> {
                    setError(ytdResponse.error)
                    setAccounts(emptyList())
                    setRefreshing(false)
                    setShowPlaceholder(false)
                }
            }
        }
    }

    /**
     * refreshData only ever sets this to false, so setting it to true is left to callers.
     */
    fun setRefreshing(value: Boolean) {
        refreshingState.value = value
    }

    fun setShowPlaceholder(value: Boolean) {
        showPlaceholderState.value = value
    }
}
