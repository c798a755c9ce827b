/*
 * Drives a screen that loads a regulation E opt-in record and its disclosure text, then sends the
 * user's choice back through the API. fetchDorriLor runs the disclosure and record requests at the
 * same time and writes the results into Compose state fields that the UI observes. The two
 * updateDorriLor overloads send either a single opt-in-all flag or per-suffix enable and disable
 * lists. isPostLogin decides whether finishing or skipping hands navigation to the ErrorHandler or
 * just sets networkState to Idle, so callers should set it before making these calls.
 */
package com.tortanix.android.ui.loginProcess.postLogin.dorriLor.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.caching.DisclosureKey
import com.tortanix.android.networking.error.toState
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.login.model.response.PostLoginStep
import com.tortanix.android.networking.stores.regE.RegulationEAPI
import com.tortanix.android.networking.stores.regE.model.DorriLorResponse
import com.tortanix.android.networking.stores.regE.model.DorriLorUpdateRequest
import com.tortanix.android.networking.stores.regE.model.DorriLorUpdateSuffix
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import postlogin.ErrorHandler
import app.result.ResultState

class DorriLorViewModel(
    private val api: RegulationEAPI,
    private val manager: ErrorHandler,
    private val summary: AccountSummaryStore,
    private val disclosureStore: DisclosureStore
) : ViewModel() {

    /**
     * Each network call first resets this to a Message state; when the call ends, it becomes Idle
     * or an error state.
     */
    var networkState: ResultState by mutableStateOf(ResultState.Message())
    var regE: DorriLorResponse by mutableStateOf(DorriLorResponse())

    /**
     * Stays empty when the disclosure fetch fails or returns null.
     */
    var disclosureData: String by mutableStateOf(value = "")

    var optingIn: Boolean? by mutableStateOf(null)

    /**
     * Defaults to true, so unless a caller clears it, a failed fetch or an empty record skips the
     * step instead of showing an error.
     */
    var isPostLogin: Boolean by mutableStateOf(true)
    var isSuccessful: Boolean by mutableStateOf(value = false)

    fun fetchDorriLor(navigator: NavController) = viewModelScope.launch {
        networkState = ResultState.Message()

        // Fetch Disclosure
        val disclosureFetchJob = async {
            disclosureStore
                .disclosure
                .getData(key = DisclosureKey(Disclosure.RegEOptIn.id))
        }

        // Fetch DorriLor data
        val fetchJob = async { api.fetchDorriLor() }

        // A failed or null disclosure result leaves disclosureData unchanged and does not stop the
        // record from being handled.
        when (val data = disclosureFetchJob.await()) {
            is Try.Error, null -> {}
            is Try.Success -> disclosureData = data.success
        }

        when (val data = fetchJob.await()) {
            is Try.Error -> {
                // If post login, skip this step no matter what.
                if (isPostLogin) skipStep(navigator)
                else networkState = data.error.toState()
            }
            is Try.Success -> {
                regE = data.success

                // If there are no regulation E entries to update based on input data, and opt in
                // wasn't required, skip this step.
                if (!regE.shouldPromptForAll && regE.suffixes.isEmpty()) {
                    if (isPostLogin) skipStep(navigator)
                    else networkState = ResultState.Idle
                    return@launch
                }

                networkState = ResultState.Idle

            }
        }
    }

    /**
     * Passes the regulation E opt-in step to the ErrorHandler, which navigates past this screen.
     */
    fun skipStep(navigator: NavController): Unit = manager.skipStep(
        type = PostLoginStep.REGULATION_E_OPT_IN,
        navigator = navigator,
    )

    fun updateDorriLor(
        optingIn: Boolean,
        navigator: NavController
    ) = viewModelScope.launch {
        networkState = ResultState.Message()

        // Only optInAll is set here; the suffix lists take the request's defaults.
        val request = DorriLorUpdateRequest(optInAll = optingIn)

        when (val data = api.updateDorriLor(request = request)) {
            is Try.Error -> networkState = data.error.toState()
            is Try.Success -> {
                data.success
                // In post-login the handler navigates onward and networkState stays at Message.
                if (isPostLogin) manager.advance(navigator)
                else { networkState = ResultState.Idle; isSuccessful = true }
            }
        }
    }

    fun updateDorriLor(
        navigator: NavController
    ) = viewModelScope.launch {
        networkState = ResultState.Message()

        // Discriminate between regulation E entries that are opted in to already along with
        // entries that aren't.
        val (optedIn, optedOut) = regE.suffixes.partition { suffix -> suffix.optedIn }

        // Map each entry set into a request body-compatible structure.
        val disableValues = optedIn.map { dorriLorSuffix ->
            DorriLorUpdateSuffix(suffix = dorriLorSuffix.suffix)
        }
        val enableValues = optedOut.map { dorriLorSuffix ->
            DorriLorUpdateSuffix(suffix = dorriLorSuffix.suffix)
        }

        // Generate final body.
        val request = DorriLorUpdateRequest(
            enabledSuffixes = enableValues,
            disabledSuffixes = disableValues,
        )

        // Invoke the update method.
        when (val data = api.updateDorriLor(request = request)) {
            is Try.Error -> networkState = data.error.toState()
            is Try.Success -> {
                data.success
                // Outside post-login no navigation happens; the state goes back to Idle and
                // isSuccessful changes.
                if (isPostLogin) manager.advance(navigator)
                else { networkState = ResultState.Idle; isSuccessful = true }
            }
        }
    }
}
