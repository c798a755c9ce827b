/*
 * Holds Compose-observable state for an ACH early pay screen and drives it with three coroutine
 * actions. enroll and unenroll send the same status request with opposite flags, cache a
 * successful reply in the account settings store, and copy its opt-in flag into enrolled. refresh
 * reads enrollment through that store, then loads the early pay disclosure into a supplied
 * disclosure view model when the disclosure list includes it. Each action sets networkState to a
 * Message first and to Idle or an error state at the end.
 */
package com.tortanix.android.ui.ach.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ResultState
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.toState
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import com.tortanix.android.networking.stores.settings.AccountSettingsStore
import com.tortanix.android.networking.stores.settings.model.request.ACHEarlyPayEnrollmentStatusRequest
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ACHEarlyPayViewModel constructor(
    private val accountSettingsAPI: AccountSettingsAPI,
    private val accountSettingsStore: AccountSettingsStore,
    private val disclosureStore: DisclosureStore
) : ViewModel() {

    /**
     * Starts as a Message, the same value each action sets before its work begins.
     */
    var networkState by mutableStateOf<ResultState>(ResultState.Message())

    /**
     * Set true only by refresh when the disclosure list holds the early pay entry, and never set
     * back to false here.
     */
    var hasDisclosure by mutableStateOf(false)
    /**
     * This flag, openSheet and the two dialog flags are not changed by any method of this class.
     */
    var canAgreeToDisclosure by mutableStateOf(false)
    var openSheet by mutableStateOf(false)

    /**
     * Taken from isEarlyOptIn in the server reply rather than from the requested flag.
     */
    var enrolled by mutableStateOf(false)

    var showUnenrollDialog by mutableStateOf(false)
    var showEnrollDialog by mutableStateOf(false)

    /**
     * Unenrolls the account from ACH early pay
     */
    fun unenroll(): Job = viewModelScope.launch {
        networkState = ResultState.Message()

        // false asks for unenrollment, and enroll sends true through the same call.
        val request = ACHEarlyPayEnrollmentStatusRequest(false)
        val result = accountSettingsAPI.setACHEarlyPayEnrollmentStatus(request)
        // Caching runs before the when, so the store holds the new status before enrolled and
        // networkState change.
        if (result.isSuccessful()) accountSettingsStore.achEarlyPay.setCachedData(result.success)
        when (result) {
            is Try.Error -> {
                val error = result.error
                networkState = error.toState()
            }
            is Try.Success -> {
                enrolled = result.success.isEarlyOptIn
                // On error, enrolled keeps its earlier value.
                networkState = ResultState.Idle
            }
        }
    }

    /**
     * Enrolls the account in ACH early pay
     */
    fun enroll(): Job = viewModelScope.launch {
        networkState = ResultState.Message()

        val request = ACHEarlyPayEnrollmentStatusRequest(true)
        val result = accountSettingsAPI.setACHEarlyPayEnrollmentStatus(request)
        if (result.isSuccessful()) accountSettingsStore.achEarlyPay.setCachedData(result.success)
        when (result) {
            is Try.Error -> {
                val error = result.error
                networkState = error.toState()
            }
            is Try.Success -> {
                enrolled = result.success.isEarlyOptIn
                networkState = ResultState.Idle
            }
        }
    }

    /**
     * Loads the ACH early pay enrollment status and, if available, its disclosure
     */
    fun refresh(disclosureViewModel: NeoDisclosureViewModel): Job = viewModelScope.launch {
        networkState = ResultState.Message()

        val responseTry = accountSettingsStore.achEarlyPay.getData()
        // A failed status load keeps enrolled as it was, still loads the disclosure, and ends in
        // the error's state.
        val response = when (responseTry) {
            is Try.Error -> null
            is Try.Success -> {
                responseTry.success
            }
        }

        response?.let { enrolled = it.isEarlyOptIn }

        val disclosuresTry = disclosureStore.disclosureList.getData()
        if (disclosuresTry.isSuccessful()) {
            val disclosures = disclosuresTry.success
            // Without the entry, hasDisclosure keeps its value and no disclosure loads.
            if (disclosures.contains(Disclosure.AchEarlyPay)) {
                hasDisclosure = true
                // join waits for the disclosure load, so networkState leaves Message only after it
                // ends.
                disclosureViewModel.loadDisclosure(
                    Disclosure.AchEarlyPay
                ).join()
            }
        }

        // A failed disclosure list is not reported; only the status result chooses between Idle
        // and an error state.
        networkState = if (responseTry is Try.Error) responseTry.error.toState() else ResultState.Idle
    }

}
