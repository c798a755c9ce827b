/*
 * Holds the screen state for listing, editing and deleting scheduled external transfers, and
 * exposes it as one StateFlow of an immutable State value. Creating the view model starts the
 * first load. Edit and delete each call the API and then run a second inquiry, so the stored list
 * matches the server. Load errors are kept in state as a one-shot event, while edit and delete
 * errors go only to the caller's onError callback.
 */
package com.tortanix.android.ui.transfers.external.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.transfers.TransferAPI
import com.tortanix.android.networking.stores.transfers.model.request.EditExternalTransferRequest
import com.tortanix.android.networking.stores.transfers.model.response.ExternalTransferInquiryResponse
import com.tortanix.android.networking.stores.transfers.model.response.ScheduledExternalTransfer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

class ManageExternalTransfersViewModel(private val api: TransferAPI) : ViewModel() {

    /**
     * Every change goes through update with copy, so coroutines running at the same time each
     * apply their change to the latest value instead of overwriting one another.
     */
    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    init {
        // Passing false shows the full loading indicator, which matches the State default of
        // loading = true.
        getExternalTransfers(false)
    }

    fun consumeError() {
        // Marks the error event as handled, so the same error is not delivered to the UI again.
        _state.update { it.copy(error = consumed()) }
    }

    fun deleteExternalTransfer(
        id: String,
        onError: (TortanixError) -> Unit,
        onSuccess: () -> Unit = {}
    ) = viewModelScope.launch {
        _state.update { it.copy(processing = true) }
        // On failure the reload is skipped and onSuccess never runs. The error is passed to
        // onError but not stored in state.
        when (val t1 = api.deleteExternalTransfer(id = id)) {
            is Try.Success -> Unit
            is Try.Error -> {
                onError(t1.error)
                _state.update { it.copy(processing = false) }
                return@launch
            }
        }
        // Reload the transfer list after a successful delete
        val t2 = api.externalTransferInquiry()
        // If the delete went through but this reload fails, onError still runs and the previous
        // inquiry is kept.
        when (t2) {
            is Try.Success -> {
                // onSuccess runs before the new inquiry is written to state.
                onSuccess()
                _state.update { it.copy(processing = false, inquiry = t2.success) }
            }
            is Try.Error -> {
                onError(t2.error)
                _state.update { it.copy(processing = false) }
            }
        }
    }

    fun dismissDialog() {
        _state.update { it.copy(dialog = null) }
    }

    fun editExternalTransfer(
        editedTransfer: ScheduledExternalTransfer,
        onError: (TortanixError) -> Unit,
        onSuccess: () -> Unit = {}
    ) = viewModelScope.launch {
        _state.update { it.copy(processing = true) }
        // Only frequency, processing date, amount and description are sent. The edited transfer is
        // otherwise used only for its id.
        val t1 = api.editExternalTransfer(
            editedTransfer.id,
            EditExternalTransferRequest(
                editedTransfer.frequency,
                editedTransfer.processingDate,
                editedTransfer.amount,
                editedTransfer.description
            )
        )
        when (t1) {
            is Try.Success -> Unit
            is Try.Error -> {
                onError(t1.error)
                _state.update { it.copy(processing = false) }
                return@launch
            }
        }
        // Reload the transfer list after a successful edit
        val t2 = api.externalTransferInquiry()
        when (t2) {
            is Try.Success -> {
                onSuccess()
                _state.update { it.copy(processing = false, inquiry = t2.success) }
            }
            is Try.Error -> {
                onError(t2.error)
                _state.update { it.copy(processing = false) }
            }
        }
    }

    fun getExternalTransfers(isRefreshing: Boolean) = viewModelScope.launch {
        // Exactly one flag is set. For example, true gives refreshing = true and loading = false,
        // and false gives the reverse.
        _state.update { it.copy(loading = !isRefreshing, refreshing = isRefreshing) }
        when (val t = api.externalTransferInquiry()) {
            is Try.Success -> {
                _state.update {
                    // This also clears processing, although this load never sets it.
                    it.copy(
                        loading = false,
                        refreshing = false,
                        processing = false,
                        inquiry = t.success
                    )
                }
            }
            is Try.Error -> {
                // Unlike edit and delete, the failure is stored as a triggered event, and the
                // previous inquiry is left unchanged.
                _state.update {
                    it.copy(
                        loading = false,
                        refreshing = false,
                        processing = false,
                        error = triggered(t.error)
                    )
                }
            }
        }
    }

    fun openDetailDialog(externalTransfer: ScheduledExternalTransfer) {
        // dialog holds one value, so opening a dialog replaces any open one. dismissDialog sets it
        // back to null.
        _state.update { it.copy(dialog = Dialog.ExternalTransferDetails(externalTransfer)) }
    }

    /**
     * inquiry starts as a default-constructed response until the first successful load.
     */
    data class State(
        val loading: Boolean = true,
        val refreshing: Boolean = false,
        val processing: Boolean = false,
        val error: StateEventWithContent<TortanixError> = consumed(),
        val dialog: Dialog? = null,
        val inquiry: ExternalTransferInquiryResponse = ExternalTransferInquiryResponse()
    )

    /**
     * Being sealed, it lets a when over dialog kinds be exhaustive. It has only a details dialog.
     */
    sealed interface Dialog {
        data class ExternalTransferDetails(val externalTransfer: ScheduledExternalTransfer) : Dialog
    }
}
