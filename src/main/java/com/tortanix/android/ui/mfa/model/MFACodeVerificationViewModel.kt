/*
 * Runs MFA code requests as coroutines in viewModelScope and reports each outcome through success
 * or error callbacks. Every request sets viewState to Message while the API call runs and returns
 * it to Idle once a Try result arrives, whether it is Success or Error. isTier2 is read once, when
 * the model is built, from the store's current MFA flow, and it shapes the verification request.
 * Sending a code is overloaded by contact type: an email contact triggers an emailed code and a
 * phone contact triggers an SMS code.
 */
package com.tortanix.android.ui.mfa.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ResultState
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.mfa.MFAAuthStore
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.networking.stores.mfa.model.MFAEmailSecureContact
import com.tortanix.android.networking.stores.mfa.model.MFAPhoneSecureContact
import com.tortanix.android.networking.stores.mfa.model.request.MFAAuthenticateAuthCodeRequest
import com.tortanix.android.networking.stores.mfa.model.request.MFAEmailAuthCodeRequest
import com.tortanix.android.networking.stores.mfa.model.request.MFASendSMSAuthCodeRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MFACodeVerificationViewModel(
    private val mfaAPI: MultiFactorAuthenticationAPI,
    private val mfaStore: MFAAuthStore
) : ViewModel() {

    /**
     * Observed by Compose. Message marks a request in flight and Idle means none. Overlapping
     * calls share this one field, so whichever call finishes first resets it to Idle.
     */
    var viewState: ResultState by mutableStateOf(ResultState.Idle)

    // Without a current MFA flow the session is treated as tier 2.
    val isTier2: Boolean = mfaStore.currentMFA?.hasKnownSettingKey() ?: true

    /**
     * Returns the launched Job, so callers can cancel or join it. Neither callback runs if the Job
     * is cancelled before the API call returns.
     */
    fun doCodeVerification(confirmationCode: String, deviceName: String, onSuccess: () -> Unit = {}, onError: (TortanixError) -> Unit = {}): Job = viewModelScope.launch {
        viewState = ResultState.Message()
        // The device name is only sent, and a token only requested, outside tier 2.
        val request = MFAAuthenticateAuthCodeRequest(confirmationCode, if (!isTier2) deviceName else null, !isTier2)
        when(val result = mfaAPI.sendValidateAuthCodeRequest(request)) {
            is Try.Success -> {
                // The state is reset before either callback runs, so code in onSuccess or onError
                // already sees Idle.
                viewState = ResultState.Idle
                onSuccess()
            }
            is Try.Error -> {
                viewState = ResultState.Idle
                onError(result.error)
            }
        }
    }

    fun sendCode(
        contact: MFAEmailSecureContact,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ): Job = viewModelScope.launch {
        viewState = ResultState.Message()
        val request = MFAEmailAuthCodeRequest(contact.id)
        when(val result = mfaAPI.sendEmailAuthCodeRequest(request)) {
            is Try.Success -> {
                // Here, unlike in verification, onSuccess runs before the reset, so it still sees
                // Message.
                onSuccess()
                viewState = ResultState.Idle
            }
            is Try.Error -> {
                viewState = ResultState.Idle
                onError(result.error)
            }
        }
    }

    /**
     * Same flow as the email overload, but the phone contact's id goes into an SMS code request.
     */
    fun sendCode(
        contact: MFAPhoneSecureContact,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ): Job = viewModelScope.launch {
        viewState = ResultState.Message()
        val request = MFASendSMSAuthCodeRequest(contact.id)
        when(val result = mfaAPI.sendSMSVerificationCode(request)) {
            is Try.Success -> {
                onSuccess()
                viewState = ResultState.Idle
            }
            is Try.Error -> {
                viewState = ResultState.Idle
                onError(result.error)
            }
        }
    }

}
