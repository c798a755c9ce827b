/*
 * Holds the detail screen state for one deposit history record and toggles a check preview dialog
 * over it. The record is set once at construction and is never replaced, so only the dialog field
 * changes.
 */
package com.tortanix.android.ui.rdc.model

import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositHistoryRecord
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class RemoteDepositHistoryDetailViewModel(record: RemoteDepositHistoryRecord) : ViewModel() {

    data class State(
        val dialog: Dialog? = null,
        val record: RemoteDepositHistoryRecord
    )

    /**
     * Kinds of dialog this screen can show; PreviewCheck is the only one.
     */
    sealed interface Dialog {

        data object PreviewCheck : Dialog
    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(
        State(record = record)
    )
    val state: StateFlow<State> = _state.asStateFlow()


    fun showCheckPreview() {
        // update applies the copy atomically, so the record is kept and only the dialog changes.
        _state.update { it.copy(dialog = Dialog.PreviewCheck) }
    }

    fun dismissDialog() {
        // Null means no dialog is shown.
        _state.update { it.copy(dialog = null) }
    }
}
