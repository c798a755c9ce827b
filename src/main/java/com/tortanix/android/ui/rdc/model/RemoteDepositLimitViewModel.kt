/*
 * Loads the remote deposit inquiry from the deposit info store and exposes it as state with a
 * loading flag and a one-shot error event. loadLimits launches a coroutine in viewModelScope that
 * sets loading, waits for getData, then clears loading and stores either the response or the
 * error.
 */
package com.tortanix.android.ui.rdc.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.deposit.DepositInfoStore
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositInquiryResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

class RemoteDepositLimitViewModel(
    private val depositInfoStore: DepositInfoStore,
) : ViewModel() {

    /**
     * Must be assigned from outside before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigator: NavController

    /**
     * loading starts true so a progress view shows before the first load; error starts consumed so
     * no event fires until a failure.
     */
    data class State(
        val loading: Boolean = true,
        val inquiry: RemoteDepositInquiryResponse? = null,
        val error: StateEventWithContent<TortanixError> = consumed()
    )

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * Returns the launched Job so callers can join or cancel it; each call starts a separate load.
     */
    fun loadLimits(): Job = viewModelScope.launch {
        _state.update { it.copy(loading = true) }

        val inquiry = depositInfoStore.depositInquiry.getData()
        when (inquiry) {
            is Try.Success -> {
                // A success leaves the error event as it was.
                _state.update { it.copy(loading = false, inquiry = inquiry.success) }
            }

            is Try.Error -> {
                val failure = inquiry.error
                // A failure keeps any earlier inquiry and wraps the error as a triggered event.
                _state.update { it.copy(loading = false, error = triggered(failure)) }
            }
        }
    }
}
