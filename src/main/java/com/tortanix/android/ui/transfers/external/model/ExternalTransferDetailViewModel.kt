/*
 * Keeps the screen state for one scheduled external transfer in a single StateFlow: the transfer
 * given at construction, an optional open dialog and a one-shot error event. Each method swaps in
 * a new state atomically through update and copy.
 */
package com.tortanix.android.ui.transfers.external.model

import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.transfers.model.response.ScheduledExternalTransfer
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ExternalTransferDetailViewModel(
    externalTransfer: ScheduledExternalTransfer
) : ViewModel() {

    private val _state = MutableStateFlow(
        State(
            initialTransfer = externalTransfer
        )
    )
    /**
     * Read-only view, so only this class's methods can change the state.
     */
    val state: StateFlow<State> = _state.asStateFlow()

    data class State(
        val error: StateEventWithContent<TortanixError> = consumed(),
        val dialog: Dialog? = null,
        val initialTransfer: ScheduledExternalTransfer
    )

    sealed interface Dialog {
        data object DeleteConfirmation : Dialog
    }

    fun openDeleteConfirmation() {
        _state.update { it.copy(dialog = Dialog.DeleteConfirmation) }
    }

    /**
     * Clears whichever dialog is open by setting it to null.
     */
    fun closeDialog() {
        _state.update { it.copy(dialog = null) }
    }

    /**
     * Fires the error as a triggered event; consumeError resets it to consumed so a collector does
     * not handle the same error again.
     */
    fun handleError(error: TortanixError) {
        _state.update {
            it.copy(error = triggered(error))
        }
    }

    fun consumeError() {
        _state.update { it.copy(error = consumed()) }
    }
}
