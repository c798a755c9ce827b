/*
 * Loads the detail view for one history record. In init, a coroutine on the IO dispatcher checks
 * hasDepositDetails. If it is set, it requests deposit details by sub-account and record and moves
 * state from Loading to Ready or Error. Otherwise state goes straight to Ready(null). previewState
 * separately holds whatever object a check preview dialog should show, and null hides it.
 */
package com.tortanix.android.ui.summary.history.infinite.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.history.AccountHistoryAPI
import com.tortanix.android.networking.stores.history.model.HistoryDepositDetail
import com.tortanix.android.networking.stores.history.model.request.HistoryDepositDetailRequest
import com.tortanix.android.networking.stores.history.model.response.InfiniteHistoryRecord
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent

class InfiniteTransactionDetailViewModel(
    private val api: AccountHistoryAPI,
    private val config: TortanixConfig,
    private val subAccount: String,
    val transaction: InfiniteHistoryRecord,
) : ViewModel(), KoinComponent {

    /**
     * Starts false and is not changed anywhere in this class.
     */
    var canExpandCheck: Boolean by mutableStateOf(false)

    sealed interface State {
        data object Loading : State
        data class Error(val error: TortanixError) : State
        // depositDetails is null when the record has no deposit details.
        data class Ready(
            val depositDetails: HistoryDepositDetail? = null,
        ) : State
    }

    private val _state = MutableStateFlow<InfiniteTransactionDetailViewModel.State>(InfiniteTransactionDetailViewModel.State.Loading)
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the current state, computes a result, and publishes it only if the state still
            // equals what was read; otherwise the whole fetch repeats. Because _state is private
            // and only written here, the first pass reads Loading, compareAndSet(Loading, result)
            // succeeds, and the loop exits.
            while (true) {
                val last = _state.value;
                val new = when {
                    transaction.hasDepositDetails -> {
                        val request = HistoryDepositDetailRequest(
                            suffix = subAccount,
                            record = transaction,
                        )
                        when (val deposit = api.historyDepositDetails(request)) {
                            is Try.Error -> State.Error(deposit.error)
                            is Try.Success -> State.Ready(
                                depositDetails = deposit.success.details,
                            )
                        }
                    }

                    else -> State.Ready(null)
                }
                // compareAndSet compares with equals, so an equal value counts as unchanged.
                if (_state.compareAndSet(last, new)) break
            }
        }
    }

    /**
     * Typed Any? so callers can pass any preview object; null means no dialog is shown.
     */
    private val _previewState = MutableStateFlow<Any?>(null);
    val previewState = _previewState.asStateFlow()
    fun hideCheckDialog() = _previewState.update { null }
    fun showCheckDialog(data: Any?) = _previewState.update { data }
}
