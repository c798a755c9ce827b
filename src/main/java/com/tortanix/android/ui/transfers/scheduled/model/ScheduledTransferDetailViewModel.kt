/*
 * Holds the screen state for one scheduled transfer and runs its delete and edit requests through
 * TransferAPI. One MutableStateFlow of State is exposed read-only, and every action replaces it
 * with a copy via update. Delete and edit each launch in viewModelScope, set processing while the
 * request runs, and clear it on either result. On success they call the caller's callback; on
 * failure they store an ErrorEvent that stays until consumeError resets it. The delete
 * confirmation dialog is shown or hidden by setting or clearing the dialog field.
 */
package com.tortanix.android.ui.transfers.scheduled.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.transfers.TransferAPI
import com.tortanix.android.networking.stores.transfers.model.response.ScheduledTransfer
import events.ErrorEvent
import events.ErrorEvents
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ScheduledTransferDetailViewModel(
    scheduledTransfer: ScheduledTransfer,
    private val transferApi: TransferAPI,
) : ViewModel() {

    data class State(
        val processing: Boolean = false,
        val error: ErrorEvent = ErrorEvents.empty(),
        val dialog: Dialog? = null,
        val initialTransfer: ScheduledTransfer
    )

    sealed interface Dialog {
        data object DeleteConfirmation : Dialog
    }

    private val _state = MutableStateFlow(State(initialTransfer = scheduledTransfer))
    val state = _state.asStateFlow()

    fun consumeError() {
        _state.update { it.copy(error = ErrorEvents.empty()) }
    }

    /**
     * Returns the launched Job, and onSuccess runs inside that coroutine only after the API
     * reports success.
     */
    fun deleteScheduledTransfer(id: String, onSuccess: () -> Unit) = viewModelScope.launch {
        _state.update { it.copy(processing = true) }
        when (val response = transferApi.deleteScheduledTransfer(id = id)) {
            is Try.Success -> {
                _state.update { it.copy(processing = false) }
                onSuccess()
            }
            is Try.Error -> {
                _state.update { it.copy(processing = false, error = ErrorEvents.from(response.error)) }
            }
        }
    }

    fun dismissDialog() {
        _state.update { it.copy(dialog = null) }
    }

    fun editScheduledTransfer(editedTransfer: ScheduledTransfer, onSuccess: () -> Unit) = viewModelScope.launch {
        _state.update { it.copy(processing = true) }
        when (val response = transferApi.editScheduledTransfer(editedTransfer.asEditRequest())) {
            is Try.Success -> {
                _state.update { it.copy(processing = false) }
                onSuccess()
            }
            is Try.Error -> {
                _state.update { it.copy(processing = false, error = ErrorEvents.from(response.error)) }
            }
        }
    }

    /**
     * Replaces any error that has not yet been consumed, so only the latest one is kept.
     */
    fun handleError(error: TortanixError) {
        _state.update { it.copy(error = ErrorEvents.from(error)) }
    }

    fun openDeleteConfirmation() {
        _state.update { it.copy(dialog = Dialog.DeleteConfirmation) }
    }
}
