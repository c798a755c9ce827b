/*
 * Backs the detail screen for one pending ACH item given as data. At construction it checks
 * whether the AchEarlyPay disclosure is listed, loads it into the shared disclosure model if so,
 * and takes the early-pay permission from data. The confirmation dialog is a StateFlow that
 * showConfirmEarlyPayDialog sets and closeDialog clears. postDepositEarly sends the early-pay
 * request and, on success, turns early pay off and refreshes the account summary. networkState
 * reads Message while either coroutine works.
 */
package com.tortanix.android.ui.summary.history.model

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
import kotlinx.coroutines.launch

class PendingDetailViewModel(
	private val disclosureStore: DisclosureStore,
	private val api: AccountSettingsAPI,
	private val summaryStore: AccountSummaryStore,
	val disclosureModel: NeoDisclosureViewModel,
	val data: PendingACHData,
) : ViewModel() {
	var networkState by mutableStateOf<ResultState>(ResultState.Message())

	private val _dialog = MutableStateFlow<Dialog?>(null)
	val dialog = _dialog.asStateFlow()

	var hasDisclosure by mutableStateOf(false)

	var allowACHEarlyPay by mutableStateOf(false)

	/**
	 * Because this runs at construction, networkState stays Message until the capability check
	 * finishes.
	 */
	init {
		checkCapabilities()
	}

	interface Dialog {
		data object ConfirmEarlyPay : Dialog
	}

	fun checkCapabilities() = viewModelScope.launch {
		networkState = ResultState.Message()

		// If the disclosure list fails to load or has no data, orNull gives null and hasDisclosure
		// falls back to false.
		hasDisclosure = disclosureStore.disclosureList.getData().orNull()
			?.contains(Disclosure.AchEarlyPay) ?: false

		if (hasDisclosure) {
			disclosureModel.loadDisclosure(Disclosure.AchEarlyPay)
		}

		// The permission comes only from data and does not depend on whether the disclosure was
		// found.
		allowACHEarlyPay = data.earlyPostAllowed
		networkState = ResultState.Idle
	}

	fun closeDialog() {
		_dialog.value = null
	}

	fun postDepositEarly(
		onError: (TortanixError) -> Unit,
		onSuccess: () -> Unit,
	) = viewModelScope.launch {
		networkState = ResultState.Message()
		when (
			val result = api.executeEarlyPay(
				ACHEarlyPayPostRequest(
					data.suffix,
					data.traceNumber.orEmpty(),
				),
			)
		) {
			is Try.Success -> {
				result.success
				// onSuccess runs before allowACHEarlyPay is cleared and before the summary refresh
				// is called.
				onSuccess()
				allowACHEarlyPay = false
				// networkState stays Message until this summary call returns.
				summaryStore.fetchSummary.clearAndGetData()
				networkState = ResultState.Idle
			}

			is Try.Error -> {
				// On error allowACHEarlyPay is left unchanged, so the user can try again.
				onError(result.error)
				networkState = ResultState.Idle
			}
		}
	}

	fun showConfirmEarlyPayDialog() {
		_dialog.value = Dialog.ConfirmEarlyPay
	}
}
