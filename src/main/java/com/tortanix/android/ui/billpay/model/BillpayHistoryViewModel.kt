/*
 * Holds the state for a bill-pay history screen and its payment detail view as Compose state, so
 * the UI redraws when it changes. refreshData loads history, payees and accounts from the store in
 * parallel. When all three succeed, it publishes the sorted payments, payees and accounts and sets
 * the view to idle. If any load fails, it empties all three lists and shows one error.
 * invalidateData clears the store's data and the selected payment, then refreshes.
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
import com.tortanix.android.networking.error.toState
import com.tortanix.android.networking.stores.billpay.BillPayStore
import com.tortanix.android.networking.stores.billpay.model.BillPayAccount
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayPayment
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BillpayHistoryViewModel(
    private val billpayStore: BillPayStore
) : ViewModel() {

    /**
     * Shows a default Message state until the first refresh finishes.
     */
    var viewState by mutableStateOf<ResultState>(ResultState.Message())

    /**
     * Both refresh outcomes reset this to false, and nothing in this class sets it to true.
     */
    var isRefreshing by mutableStateOf(false)

    var payments by mutableStateOf<List<BillPayPayment>>(emptyList())

    var payees by mutableStateOf<List<BillPayPayee>>(emptyList())

    private var accounts by mutableStateOf<List<BillPayAccount>>(emptyList())

    var detailPayment by mutableStateOf<BillPayPayment?>(null)

    /**
     * Recomputes when detailPayment or payees changes, and is null when no payment is selected or
     * no payee has a matching id.
     */
    val detailPayee: BillPayPayee? by derivedStateOf {
        detailPayment?.let { payment ->
            payees.firstOrNull { it.id == payment.payeeID }
        }
    }

    val detailAccount: BillPayAccount? by derivedStateOf {
        detailPayment?.let { payment ->
            accounts.firstOrNull { it.id == payment.fromAccountID }
        }
    }

    /**
     * The returned Job is the outer launch only, and refreshData starts its own job in
     * viewModelScope, so joining this Job does not wait for the reload.
     */
    fun invalidateData(selectedPayee: BillPayPayee? = null): Job {
        return viewModelScope.launch {
            billpayStore.history.clearData()
            billpayStore.payees.clearData()
            billpayStore.accounts.clearData()
            detailPayment = null
            refreshData(selectedPayee)
        }
    }

    fun refreshData(selectedPayee: BillPayPayee? = null): Job {
        return viewModelScope.launch {
            // The three requests run at once, and awaiting them in turn still waits for all three,
            // so the slowest sets the total time.
            val historyAsync = async { billpayStore.history.getData() }
            val payeesAsync = async { billpayStore.payees.getData() }
            val accountsAsync = async { billpayStore.accounts.getData() }

            val historyResult = historyAsync.await()
            val payeesResult = payeesAsync.await()
            val accountsResult = accountsAsync.await()

            when {
                historyResult is Try.Success &&
                    payeesResult is Try.Success &&
                    accountsResult is Try.Success -> {

                    val historyList = historyResult.success
                    val payeesList = payeesResult.success
                    val accountsList = accountsResult.success

                    // With a payee selected, payments to payees A, B, A become the two A payments,
                    // newest first.
                    payments = if (selectedPayee != null) {
                        historyList.payments
                            .filter { it.payeeID == selectedPayee.id }
                            .sortedByDescending { it.paymentDate }
                    } else {
                        historyList.payments.sortedByDescending { it.paymentDate }
                    }

                    payees = payeesList.payees
                    accounts = accountsList.accounts
                    isRefreshing = false
                    viewState = ResultState.Idle
                }

                else -> {
                    // The first failed request, in request order, decides the shown error
                    val error = when {
                        historyResult is Try.Error -> historyResult.error
                        payeesResult is Try.Error -> payeesResult.error
                        else -> (accountsResult as Try.Error).error
                    }

                    // A partial success is discarded, so lists loaded by earlier calls are emptied
                    // rather than kept next to the error.
                    viewState = error.toState()
                    payments = emptyList()
                    payees = emptyList()
                    accounts = emptyList()
                    isRefreshing = false
                }
            }
        }
    }
}
