/*
 * Keeps the state of a remote card screen as Compose state, loaded from a store that holds the
 * card list. refreshData reads the store and copies the cards, the pickable statuses and the
 * warning maps into fields. invalidateData empties the store first and then refreshes.
 * updateCardStatus sends a status change through the API and, on success, invalidates so that the
 * list reloads.
 */
package app.rcc

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.rcc.RCCAPI
import com.tortanix.android.networking.stores.rcc.RCCStore
import com.tortanix.android.networking.stores.rcc.model.response.RemoteCreditCard
import com.tortanix.android.networking.stores.rcc.model.response.RemoteCreditCardUpdateRequest
import kotlinx.coroutines.launch

class RemoteControlCardsViewModel(
    private val rccApi: RCCAPI,
    private val rccStore: RCCStore,
) : ViewModel() {
    /**
     * Never assigned here, so reading it before a caller sets it throws.
     */
    lateinit var selectedCard: RemoteCreditCard
    var submitWarningMap: Map<String, String> = HashMap()
    var permanentWarningMap: Map<String, String> = HashMap()


    /**
     * Starts true and is cleared only by a successful load. A failed load leaves it unchanged.
     */
    var showPlaceholder by mutableStateOf(true)

    /**
     * Never set true here, only reset in both branches of refreshData, so whoever raises it sees
     * it drop when the load ends.
     */
    var isRefreshing by mutableStateOf(false)

    var isLoading by mutableStateOf(false)

    var cards by mutableStateOf(listOf<RemoteCreditCard>())
        private set

    var flags by mutableStateOf(listOf<String>())
        private set

    var error by mutableStateOf<TortanixError?>(null)
        private set

    var pendingText by mutableStateOf("")
        private set

    fun invalidateData() {
        // The clear is awaited in this coroutine, so the fetch that refreshData launches starts
        // only after the store is emptied.
        viewModelScope.launch {
            rccStore.cardList.clearDataSuspend()
            error = null
            refreshData()
        }
    }

    fun refreshData() {
        viewModelScope.launch {
            val result = rccStore.cardList.getData()
            when (result) {
                is Try.Success -> {
                    val success = result.success
                    error = null
                    isRefreshing = false
                    showPlaceholder = false
                    cards = success.cardList
                    // only statuses the user may pick
                    flags = success.flags.filter { it.isUserUsable }.map { it.status }.toList()
                    submitWarningMap = success.submitWarningMap
                    permanentWarningMap = success.permanentWarningMap
                }
                is Try.Error -> {
                    error = result.error
                    // On failure the old cards are dropped, but flags and both warning maps keep
                    // their last values.
                    cards = emptyList()
                    isRefreshing = false
                }
            }
        }
    }

    fun updateCardStatus(
        cardNumber: String,
        status: String,
        onSuccess: () -> Unit,
        onError: (TortanixError) -> Unit
    ) {
        viewModelScope.launch {
            isLoading = true

            val request = RemoteCreditCardUpdateRequest(
                number = cardNumber,
                statusFlag = status,
            )

            rccApi.updateCard(request).apply {
                if (isSuccessful()) {
                    success
                    // invalidateData launches its own coroutine, so onSuccess runs before the
                    // reloaded list arrives.
                    invalidateData()
                    onSuccess()
                }
                if (isError()) {
                    onError(error)
                }
            }

            // This line is reached after either callback, so the loading flag drops whether the
            // update worked or failed.
            isLoading = false
        }
    }
}
