/*
 * Holds the transfers menu state: a loading flag, a one-shot error event and an optional dialog.
 * Show and dismiss calls set or clear the dialog. checkAuthentication asks the MFA API whether
 * external transfers need a prompt and hands the answer to the caller's callback. On failure it
 * raises an error event instead, which stays pending until consumeError clears it.
 */
package com.tortanix.android.ui.transfers.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.ui.mfa.model.MFASettingKey
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TransfersMenuViewModel(
    private val mfaApi: MultiFactorAuthenticationAPI,
): ViewModel() {

    /**
     * Dialog types the menu can show; a null dialog in State means none is shown.
     */
    interface Dialog {
        data object SetupExternalTransfers: Dialog
    }

    /**
     * loading is true until checkAuthentication ends, and error starts consumed, so no error is
     * pending at first.
     */
    data class State(
        val loading: Boolean = true,
        val error: StateEventWithContent<TortanixError> = consumed(),
        val dialog: Dialog? = null,
    )

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    fun showSetupExternalTransfers() {
        this@TransfersMenuViewModel._state.update { it.copy(dialog = Dialog.SetupExternalTransfers) }
    }

    fun dismissDialog() {
        this@TransfersMenuViewModel._state.update { it.copy(dialog = null) }
    }

    fun checkAuthentication(onShouldPrompt: (Boolean) -> Unit) = viewModelScope.launch {
        this@TransfersMenuViewModel._state.update { it.copy(loading = true) }

        when (val it = mfaApi.shouldPrompt(MFASettingKey.EXTERNAL_TRANSFERS)) {
            is Try.Success -> {
                val shouldPrompt = it.success.shouldPrompt
                // The callback runs before loading is cleared and is skipped entirely when the
                // request fails.
                onShouldPrompt(shouldPrompt)
                this@TransfersMenuViewModel._state.update { it.copy(loading = false) }
            }
            is Try.Error -> {
                val error = it.error
                // triggered marks the error as a pending event, and the callback is never called
                // on this path.
                this@TransfersMenuViewModel._state.update {
                    it.copy(
                        loading = false,
                        error = triggered(error),
                    )
                }
            }
        }
    }

    /**
     * Replacing the event with consumed() stops the same error from being handled twice.
     */
    fun consumeError() {
        this@TransfersMenuViewModel._state.update { it.copy(error = consumed()) }
    }

}
