/*
 * Holds Compose-observable bill pay state and fills it from the store's login data. login fetches
 * that data in viewModelScope and, on success, copies the disclosure flag, capabilities and
 * payment model into state, sets viewState to Idle, then runs the callback. On failure it converts
 * the error into viewState instead. invalidateAndLogin clears the store's login data before
 * calling login.
 */
package com.tortanix.android.ui.billpay.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ResultState
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.toState
import com.tortanix.android.networking.stores.billpay.BillPayStore
import com.tortanix.android.networking.stores.billpay.model.BillPayCapabilities
import com.tortanix.android.networking.stores.billpay.model.BillPayModelType
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayPayment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BillpayViewModel(
    private val billpayStore: BillPayStore
): ViewModel() {
    /**
     * Starts as a default Message until login sets Idle or an error state.
     */
    var viewState by mutableStateOf<ResultState>(ResultState.Message())

    var isRefreshing by mutableStateOf(false)

    var inFlightSubmission: Job? = null

    // state from login response
    var needToAgreeToDisclosure by mutableStateOf(false)
    var capabilities by mutableStateOf(BillPayCapabilities())
    /**
     * These defaults stay until a successful login overwrites them.
     */
    var paymentModel by mutableStateOf(BillPayModelType.BILL_PAY_MODEL_DUE_DATE)

    var selectedPayee by mutableStateOf<BillPayPayee?>(null)
    var selectedPayment by mutableStateOf<BillPayPayment?>(null)


    /**
     * Returns the outer Job; onSuccess runs only if login succeeds.
     */
    fun invalidateAndLogin(onSuccess: () -> Unit = {}) = viewModelScope.launch {
        // The clear finishes before login is launched, so the getData call that follows cannot run
        // ahead of it.
        billpayStore.login.clearDataSuspend()
        login(onSuccess)
    }

    /**
     * On error, earlier capability values are kept, and only viewState changes.
     */
    fun login(onSuccess: () -> Unit = {}) = viewModelScope.launch {
        when (val result = billpayStore.login.getData()) {
            is Try.Success ->  {
                val data = result.success
                needToAgreeToDisclosure = data.needToAgreeToDisclosure
                capabilities = data.capabilities
                paymentModel = data.billPayModel
                viewState = ResultState.Idle
                // Runs after every field is assigned, so the callback sees the updated state.
                onSuccess()
            }
            is Try.Error -> viewState = result.error.toState()
        }
    }
}
