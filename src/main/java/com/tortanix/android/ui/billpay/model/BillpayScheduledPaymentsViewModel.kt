/*
 * Holds the Compose-observable state for a screen of scheduled bill payments and for editing one
 * of them. refreshData loads scheduled payments and payees from the store at the same time and
 * publishes both together, or, if either load fails, clears both lists and sets an error state.
 * invalidateData calls clearDataSuspend on both store entries before refreshing. The edit fields
 * feed the derived editPayee and editAmount values, while cancelPayment and editPayment call the
 * API directly and report back only through callbacks.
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
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayPayment
import com.tortanix.android.networking.stores.billpay.model.BillPayPaymentDate
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

class BillpayScheduledPaymentsViewModel(
    private val billpayStore: BillPayStore,
    private val billpayAPI: BillPayAPI
): ViewModel() {

    /**
     * Starts as ResultState.Message(). It becomes Idle after a successful refresh, or the error's
     * state after a failed one.
     */
    var viewState by mutableStateOf<ResultState>(ResultState.Message())
    var isRefreshing by mutableStateOf(false)
    var scheduledPayments by mutableStateOf<List<BillPayPayment>>(emptyList())
    var payees by mutableStateOf<List<BillPayPayee>>(emptyList())
    var editPayment by mutableStateOf<BillPayPayment?>(null)

    /**
     * Null when no payment is being edited or when no loaded payee's id matches payeeID, for
     * example before payees have loaded.
     */
    val editPayee by derivedStateOf {
        editPayment?.let { payment ->
            payees.firstOrNull {
                it.id == payment.payeeID
            }
        }
    }

    // The entered text holds the amount in cents.
    val editAmount by derivedStateOf {
        // Text "12345" gives 123.45, and "1.5" gives 0.015, which rounds HALF_UP to 0.02. Empty or
        // unparsable text gives zero.
        editAmountText.toBigDecimalOrNull()?.movePointLeft(2)?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO
    }

    var editAmountText by mutableStateOf("")
    var editDate by mutableStateOf<BillPayPaymentDate?>(null)
    var validDates by mutableStateOf<List<BillPayPaymentDate>>(emptyList())

    /**
     * Changes none of this ViewModel's state. The outcome reaches the caller only through the
     * callbacks.
     */
    fun cancelPayment(payment: BillPayPayment, onSuccess: () -> Unit = {}, onError: (TortanixError) -> Unit = {}) = viewModelScope.launch {
        when (val result = billpayAPI.stopPayment(payment.paymentID)) {
            is Try.Success -> onSuccess()
            is Try.Error -> onError(result.error)
        }
    }

    /**
     * Sends the given payment as it is. The edit fields are not applied here.
     */
    fun editPayment(payment: BillPayPayment, onSuccess: () -> Unit = {}, onError: (TortanixError) -> Unit = {}) = viewModelScope.launch {
        when (val result = billpayAPI.editPayment(payment)) {
            is Try.Success -> onSuccess()
            is Try.Error -> onError(result.error)
        }
    }

    fun fetchPaymentDatesForPayee(payee: BillPayPayee) = viewModelScope.launch{
        // On error, validDates is cleared.
        when (val result = billpayAPI.fetchPaymentDatesForPayee(payee)) {
            is Try.Success -> validDates = result.success.paymentDates
            is Try.Error -> validDates = emptyList()
        }
    }


    /**
     * refreshData is launched only after both suspending clears return, so the refresh reads the
     * stores after they are cleared.
     */
    fun invalidateData(selectedPayee: BillPayPayee? = null) = viewModelScope.launch{
        billpayStore.scheduledPayments.clearDataSuspend()
        billpayStore.payees.clearDataSuspend()
        refreshData(selectedPayee)
    }

    fun refreshData(selectedPayee: BillPayPayee? = null) = viewModelScope.launch{
        isRefreshing = true
        // Both loads start before either is awaited, so they run concurrently. The payee result is
        // still awaited when the payments load fails.
        val asyncPayments = async{ billpayStore.scheduledPayments.getData() }
        val asyncPayees = async{ billpayStore.payees.getData() }
        val paymentsResult = asyncPayments.await()
        val payeesResult = asyncPayees.await()
        when(paymentsResult) {
            is Try.Success -> when(payeesResult) {
                is Try.Success -> {
                    val (payments, payees) = paymentsResult.success to payeesResult.success
                    // With a selectedPayee, only payments whose payeeID equals its id are kept.
                    // The payee list stays unfiltered.
                    scheduledPayments = selectedPayee?.let{ payments.payments.filter{ p -> p.payeeID == it.id } } ?: payments.payments
                    // Qualified because the destructured local payees shadows the property.
                    this@BillpayScheduledPaymentsViewModel.payees = payees.payees
                    isRefreshing = false
                    viewState = ResultState.Idle
                }
                is Try.Error -> {
                    isRefreshing = false
                    viewState = payeesResult.error.toState()
                    // The local payees exists only in the success branch, so this assigns the
                    // property. Either failure clears both lists.
                    payees = emptyList()
                    scheduledPayments = emptyList()
                }
            }
            is Try.Error -> {
                isRefreshing = false
                viewState = paymentsResult.error.toState()
                payees = emptyList()
                scheduledPayments = emptyList()
            }
        }

    }
}
