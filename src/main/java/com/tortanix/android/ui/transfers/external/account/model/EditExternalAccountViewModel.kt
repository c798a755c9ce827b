/*
 * Holds the edit-account screen state as one State value in a StateFlow: the current account, a
 * pending error event and at most one dialog. Two Compose-backed fields hold the deposit amounts.
 * Each function replaces one part of State through update and keeps the rest, so an error and a
 * dialog can be present at the same time.
 */
package com.tortanix.android.ui.transfers.external.account.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.transfers.model.ExternalAccount

import events.ErrorEvent
import events.ErrorEvents

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update


class EditExternalAccountViewModel(account: ExternalAccount) : ViewModel() {
    /**
     * The private mutable flow is exposed read-only as state, so only this class's functions
     * change it.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State(account = account))
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * Raw text from the deposit inputs; nothing in this class validates or parses it.
     */
    var firstDeposit: String by mutableStateOf("")
    var secondDeposit: String by mutableStateOf("")

    data class State(
        val error: ErrorEvent = ErrorEvents.empty(),
        val dialog: Dialog? = null,
        val account: ExternalAccount,
    )

    /**
     * A null dialog means none is shown; showing a dialog replaces whichever one was set.
     */
    sealed interface Dialog {
        data object ConfirmDelete : Dialog

        data class SuccessDialog(
            val title: String,
            val message: String,
        ) : Dialog
    }

    /**
     * Resets error to the empty event once the UI has handled it.
     */
    fun consumeError() {
        _state.update { state -> state.copy(error = ErrorEvents.empty()) }
    }

    fun dismissDialog() {
        _state.update { state -> state.copy(dialog = null) }
    }

    /**
     * Replaces any pending error with the new one.
     */
    fun handleError(error: TortanixError) {
        _state.update { state -> state.copy(error = ErrorEvents.from(error)) }
    }

    fun showConfirmDelete() {
        _state.update { state -> state.copy(dialog = Dialog.ConfirmDelete) }
    }

    fun showSuccessDialog(
        title: String,
        message: String,
    ) {
        _state.update { state -> state.copy(dialog = Dialog.SuccessDialog(title, message)) }
    }

    /**
     * Swaps in the new account and leaves the error and dialog untouched.
     */
    fun updateAccount(account: ExternalAccount) {
        _state.update { state -> state.copy(account = account) }
    }
}
