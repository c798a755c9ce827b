/*
 * Holds the Compose-observable state for the bill-pay payee screens and passes add, rename and
 * delete requests to the BillPayStore, reporting each outcome only through the callbacks the
 * caller supplies. Each action runs in its own viewModelScope coroutine, so its result arrives
 * after the call returns, and overlapping calls have no fixed order. refreshData loads the payee
 * list and sets payees, isRefreshing and viewState together. invalidateData clears the store's
 * payee source and the selected payee before reloading. getPendingPayments fetches two payment
 * lookups for one payee at the same time.
 */
package com.tortanix.android.ui.billpay.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ResultState
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.error.toState
import com.tortanix.android.networking.stores.billpay.BillPayStore
import com.tortanix.android.networking.stores.billpay.model.BillPayNewP2PPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayNewPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayPayeeType
import com.tortanix.android.networking.stores.billpay.model.BillPayPayment
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ui.components.material.FullScreenDialogState

class BillpayPayeesViewModel(
    private val billpayStore: BillPayStore
) : ViewModel() {
    /**
     * Starts as ResultState.Message(). A successful refreshData sets it to Idle, and any failed
     * load, including either payment lookup, sets it to that error's state.
     */
    var viewState by mutableStateOf<ResultState>(ResultState.Message())
    var isRefreshing by mutableStateOf(false)
    var payees by mutableStateOf<List<BillPayPayee>>(emptyList())
    var detailPayee by mutableStateOf<BillPayPayee?>(null)
    var payeeNickname by mutableStateOf("")
    var pendingPayment by mutableStateOf<BillPayPayment?>(null)
    var recentPayment by mutableStateOf<BillPayPayment?>(null)

    val addPayeeDialogState = FullScreenDialogState(false)
    val addP2PPayeeDialogState = FullScreenDialogState(false)

    /**
     * onSuccess receives the new payee's ID. The payees list is not updated here and changes only
     * on a later refreshData or invalidateData.
     */
    fun addP2PPayee(
        payee: BillPayNewP2PPayee,
        onSuccess: (String) -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) = viewModelScope.launch {
        when (val result = billpayStore.addP2PPayee(payee)) {
            is Try.Success -> onSuccess(result.success.payeeID)
            is Try.Error -> onError(result.error)
        }
    }

    fun addPayee(
        payee: BillPayNewPayee,
        onSuccess: (String) -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) = viewModelScope.launch {
        when (val result = billpayStore.addPayee(payee)) {
            is Try.Success -> onSuccess(result.success.payeeID)
            is Try.Error -> onError(result.error)
        }
    }

    /**
     * Like the other mutations, this leaves payees and detailPayee as they are, so the screen
     * shows the old name until a reload.
     */
    fun changeNickname(
        payee: BillPayPayee,
        nickname: String,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) = viewModelScope.launch {
        when (val result = billpayStore.changeNickname(payee.id, nickname)) {
            is Try.Success -> onSuccess()
            is Try.Error -> onError(result.error)
        }
    }

    fun deletePayee(
        payee: BillPayPayee,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) = viewModelScope.launch {
        when (val result = billpayStore.deletePayee(payee.id)) {
            is Try.Success -> onSuccess()
            is Try.Error -> onError(result.error)
        }
    }

    fun getPendingPayments(
        payee: BillPayPayee
    ) = viewModelScope.launch {
        // Both requests start before either is awaited, so they run concurrently, and the
        // coroutine continues only once both have finished.
        val pendingPaymentDeferred = async { billpayStore.pendingPaymentFor(payee) }
        val recentPaymentDeferred = async { billpayStore.recentPaymentFor(payee) }
        val pendingPaymentResult = pendingPaymentDeferred.await()
        val recentPaymentResult = recentPaymentDeferred.await()

        // Payments are stored only when both lookups succeed. If the pending lookup fails, its
        // error is shown even when the recent lookup also failed. On any error, the previous
        // pendingPayment and recentPayment values stay in place.
        when (pendingPaymentResult) {
            is Try.Success -> {
                when (recentPaymentResult) {
                    is Try.Success -> {
                        pendingPayment = pendingPaymentResult.success
                        recentPayment = recentPaymentResult.success
                    }
                    is Try.Error -> {
                        viewState = recentPaymentResult.error.toState()
                    }
                }
            }
            is Try.Error -> {
                viewState = pendingPaymentResult.error.toState()
            }
        }
    }

    /**
     * clearData runs before refreshData is launched, so the reload reads from the cleared source.
     */
    fun invalidateData(p2p: Boolean) = viewModelScope.launch {
        billpayStore.payees.clearData()
        detailPayee = null
        refreshData(p2p)
    }

    fun refreshData(p2p: Boolean) = viewModelScope.launch {
        // isRefreshing is reset to false in both result branches below.
        isRefreshing = true
        when (val result = billpayStore.payees.getData()) {
            is Try.Success -> {
                // Outside P2P mode only bill-pay payees are listed
                payees = result.success.payees
                    .filter { p2p || it.payeeType == BillPayPayeeType.BILL_PAY }
                isRefreshing = false
                viewState = ResultState.Idle
            }
            is Try.Error -> {
                // On failure the list is emptied rather than keeping the previous payees.
                payees = emptyList()
                isRefreshing = false
                viewState = result.error.toState()
            }
        }
    }
}
