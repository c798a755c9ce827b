/*
 * Runs the detail screen for one pending ACH deposit. On creation it reads the disclosure list and
 * records whether the early-pay disclosure is present, loading it into the shared disclosure model
 * if so. It then copies the early-post permission from the given record. postDepositEarly sends
 * the early-pay request and, on success, turns early pay off and refreshes the account summary.
 * While either job runs, networkState is Message(), and it returns to Idle afterwards. The dialog
 * flow holds which confirmation is showing, with null meaning none.
 */
package com.tortanix.android.ui.summary.history.infinite.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ResultState
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.orNull
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.holds.model.response.PendingACHData
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import com.tortanix.android.networking.stores.settings.model.request.ACHEarlyPayPostRequest
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InfinitePendingDetailViewModel(
    private val disclosureStore: DisclosureStore,
    private val api: AccountSettingsAPI,
    private val summaryStore: AccountSummaryStore,
    private val disclosureModel: NeoDisclosureViewModel,
    private val data: PendingACHData,
) : ViewModel() {


    /**
     * Starts as Message() because checkCapabilities is launched from init straight away.
     */
    var networkState: ResultState by mutableStateOf(ResultState.Message())

    sealed interface Dialog {
        data object ConfirmEarlyPay : Dialog
    }

    private val _dialog = MutableStateFlow<Dialog?>(null)
    val dialog = _dialog.asStateFlow()

    var allowACHEarlyPay: Boolean by mutableStateOf(false)
    var hasDisclosure: Boolean by mutableStateOf(false)

    init {
        checkCapabilities()
    }

    fun checkCapabilities() = viewModelScope.launch {
        networkState = ResultState.Message()

        val disclosureList = disclosureStore.disclosureList.getData().orNull()
        // A failed fetch or a null list gives false, so no disclosure is loaded.
        hasDisclosure = disclosureList?.contains(Disclosure.AchEarlyPay) ?: false

        if (hasDisclosure) {
            disclosureModel.loadDisclosure(Disclosure.AchEarlyPay)
        }

        // Taken from the record passed in, not from the network, and set to false after a
        // successful early pay.
        allowACHEarlyPay = data.earlyPostAllowed
        networkState = ResultState.Idle
    }

    fun closeDialog() = _dialog.update { null }
    fun getData(): PendingACHData = data
    fun getDisclosureModel(): NeoDisclosureViewModel = disclosureModel
    fun showConfirmEarlyPayDialog() = _dialog.update { Dialog.ConfirmEarlyPay }
    fun postDepositEarly(onError: (TortanixError) -> Unit, onSuccess: () -> Unit) = viewModelScope.launch {
        networkState = ResultState.Message()
        // A null trace number is sent as an empty string instead of null.
        val request = ACHEarlyPayPostRequest(
            data.suffix,
            data.traceNumber ?: ""
        )
        when (val post = api.executeEarlyPay(request)) {
            is Try.Error -> {
                // onError is called before networkState returns to Idle.
                onError(post.error)
                networkState = ResultState.Idle
            }
            is Try.Success -> {
                allowACHEarlyPay = false
                // Runs before networkState is reset and before onSuccess, so the summary refresh
                // is requested before the caller is told of success.
                summaryStore.fetchSummary.clearAndGetData()

                networkState = ResultState.Idle
                onSuccess()
            }
        }
    }
}
