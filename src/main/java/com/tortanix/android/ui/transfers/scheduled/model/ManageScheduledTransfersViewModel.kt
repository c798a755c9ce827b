/*
 * Keeps the scheduled transfers screen state in one StateFlow that only this view model writes.
 * Construction starts a load through TransferAPI, and each result is merged into State along with
 * the loading and refreshing flags. openDetail and dismissDialog set or clear a single dialog
 * slot, so at most one details dialog is held at a time.
 */
package com.tortanix.android.ui.transfers.scheduled.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.stores.transfers.TransferAPI
import com.tortanix.android.networking.stores.transfers.model.response.ScheduledTransfer
import com.tortanix.android.networking.stores.transfers.model.response.ScheduledTransfersResponse
import events.ErrorEvent
import events.ErrorEvents
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ManageScheduledTransfersViewModel(private val transferApi: TransferAPI) : ViewModel() {
    sealed interface Dialog {
        data class ScheduledTransferDetails(
            val scheduledTransfer: ScheduledTransfer,
        ) : Dialog
    }

    /**
     * The defaults describe the first load: loading is true until the fetch started in init
     * returns, and the list starts as an empty response.
     */
    data class State(
        val loading: Boolean = true,
        val refreshing: Boolean = false,
        val error: ErrorEvent = ErrorEvents.empty(),
        val dialog: Dialog? = null,
        val scheduledTransfers: ScheduledTransfersResponse = ScheduledTransfersResponse(),
    )

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    val state = _state.asStateFlow()

    init {
        fetchData()
    }

    fun dismissDialog() {
        _state.update { it.copy(dialog = null) }
    }

    /**
     * A refresh sets refreshing instead of loading, so the screen can keep showing the current
     * list. Each call launches its own coroutine, so overlapping calls may finish in any order,
     * and the last one to finish sets the state.
     */
    fun fetchData(refreshing: Boolean = false) = viewModelScope.launch {
        _state.update { it.copy(loading = !refreshing, refreshing = refreshing) }
        transferApi.scheduledTransferInquiry().apply {
            when (this) {
                is Try.Success -> _state.update {
                    it.copy(
                        loading = false,
                        refreshing = false,
                        scheduledTransfers = success
                    )
                }
                is Try.Error -> _state.update {
                    // An error leaves the previously loaded scheduledTransfers in place, so a
                    // failed refresh does not empty the list.
                    it.copy(
                        loading = false,
                        refreshing = false,
                        error = ErrorEvents.from(error)
                    )
                }
            }
        }
    }

    fun openDetail(scheduledTransfer: ScheduledTransfer) {
        _state.update {
            it.copy(
                dialog = Dialog.ScheduledTransferDetails(scheduledTransfer)
            )
        }
    }
}
