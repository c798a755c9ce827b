/*
 * Holds the Compose-observed state for a bill-pay payment screen: the loaded payees, accounts and
 * valid dates, the user's current selections, and the typed amount. Each action launches a
 * coroutine in viewModelScope. refreshData loads payees and accounts together and publishes them
 * only when both succeed; failures become viewState through toState. fetchPaymentDatesForPayee
 * fills validDates and preselects a date. The add-payee and schedule calls report only through
 * their callbacks and change no state here.
 */
package com.tortanix.android.ui.billpay.model

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ResultState
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.error.toState
import com.tortanix.android.networking.stores.billpay.BillPayAPI
import com.tortanix.android.networking.stores.billpay.BillPayStore
import com.tortanix.android.networking.stores.billpay.model.BillPayAccount
import com.tortanix.android.networking.stores.billpay.model.BillPayNewP2PPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayNewPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayNewPayment
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayPayeeType
import com.tortanix.android.networking.stores.billpay.model.BillPayPaymentDate
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

class BillpayMakePaymentViewModel(
    private val billpayStore: BillPayStore,
    private val billpayAPI: BillPayAPI
) : ViewModel() {
    /**
     * Starts as a Message and becomes Idle only after a refresh in which both loads succeed.
     */
    var viewState: ResultState by mutableStateOf(ResultState.Message())
    var isRefreshing: Boolean by mutableStateOf(false)

    var payees: List<BillPayPayee> by mutableStateOf(emptyList())
    var accounts: List<BillPayAccount> by mutableStateOf(emptyList())
    var validDates: List<BillPayPaymentDate> by mutableStateOf(emptyList())

    var selectedPayee: BillPayPayee? by mutableStateOf(null)
    var selectedAccount: BillPayAccount? by mutableStateOf(null)
    var paymentDate: BillPayPaymentDate? by mutableStateOf(null)
    var amountText: String by mutableStateOf("")

    // amountText holds the amount in cents; shift two places to get the decimal amount
    val amount: BigDecimal by derivedStateOf {
        // Worked example: "12345" gives 123.45 and "5" gives 0.05. Text that does not parse as a
        // number gives ZERO. The setScale call rounds any fraction left after the shift, so
        // "1.234" becomes 0.01.
        amountText.toBigDecimalOrNull()
            ?.movePointLeft(2)
            ?.setScale(2, RoundingMode.HALF_UP)
            ?: BigDecimal.ZERO
    }

    fun addP2PPayee(
        payee: BillPayNewP2PPayee,
        onSuccess: (payeeID: String) -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) = viewModelScope.launch {
        // The callbacks run inside the launched coroutine, on viewModelScope's main dispatcher,
        // after the store call returns.
        when (val result = billpayStore.addP2PPayee(payee)) {
            is Try.Error -> onError(result.error)
            is Try.Success -> onSuccess(result.success.payeeID)
        }
    }

    fun addPayee(
        payee: BillPayNewPayee,
        onSuccess: (payeeID: String) -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) = viewModelScope.launch {
        when (val result = billpayStore.addPayee(payee)) {
            is Try.Error -> onError(result.error)
            is Try.Success -> onSuccess(result.success.payeeID)
        }
    }

    fun fetchPaymentDatesForPayee(payee: BillPayPayee) = viewModelScope.launch {
        when (val result = billpayAPI.fetchPaymentDatesForPayee(payee)) {
            is Try.Error -> {
                validDates = emptyList()
                // Clears the date along with the list so that a date picked for an earlier payee
                // is not kept.
                paymentDate = null
                viewState = result.error.toState()
            }
            is Try.Success -> {
                validDates = result.success.paymentDates
                // Preselects the first offered date, or null when the list is empty.
                paymentDate = validDates.firstOrNull()
            }
        }
    }

    fun invalidateData(p2p: Boolean, onSuccess: () -> Unit = {}) = viewModelScope.launch {
        // The store's payee data is cleared before the refresh is launched. The refresh runs as
        // its own job, which this coroutine does not wait for.
        billpayStore.payees.clearData()
        refreshData(p2p, onSuccess)
    }

    fun refreshData(p2p: Boolean, onSuccess: () -> Unit = {}) = viewModelScope.launch {
        isRefreshing = true
        // Both loads start before either is awaited, so they run concurrently. Both are awaited
        // even when the payee load has already failed.
        val payeesAsync = async { billpayStore.payees.getData() }
        val accountsAsync = async { billpayStore.accounts.getData() }
        val result = payeesAsync.await()
        val accountsResult = accountsAsync.await()
        when (result) {
            is Try.Error -> {
                payees = emptyList()
                accounts = emptyList()
                isRefreshing = false
                viewState = result.error.toState()
            }
            is Try.Success -> {
                // A failure in either load empties both lists, so payees never show without
                // accounts.
                when (accountsResult) {
                    is Try.Error -> {
                        payees = emptyList()
                        accounts = emptyList()
                        isRefreshing = false
                        viewState = accountsResult.error.toState()
                    }
                    is Try.Success -> {
                        // With p2p false, only BILL_PAY payees are kept; with p2p true, every
                        // payee is kept.
                        payees = result.success.payees.filter {
                            p2p || it.payeeType == BillPayPayeeType.BILL_PAY
                        }
                        accounts = accountsResult.success.accounts
                        isRefreshing = false
                        viewState = ResultState.Idle
                        // Called only on full success. Errors reach the caller only through
                        // viewState.
                        onSuccess()
                    }
                }
            }
        }
    }

    fun schedulePayment(
        payment: BillPayNewPayment,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) = viewModelScope.launch {
        // Neither outcome touches the view state; the caller reacts through onSuccess or onError.
        when (val result = billpayAPI.schedulePayment(payment)) {
            is Try.Error -> onError(result.error)
            is Try.Success -> onSuccess()
        }
    }
}
