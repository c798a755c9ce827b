/*
 * Sends a one-time code to a chosen secure contact, by SMS for a phone contact or by email for an
 * email contact, and reports the outcome through callbacks. Both overloads share one
 * Compose-observable viewState: it becomes a Message while the request runs and goes back to Idle
 * on either outcome. Each call launches its own coroutine in viewModelScope, so calls that overlap
 * run side by side and each one resets the shared state to Idle when it finishes.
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
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.networking.stores.mfa.model.MFAEmailSecureContact
import com.tortanix.android.networking.stores.mfa.model.MFAPhoneSecureContact
import com.tortanix.android.networking.stores.mfa.model.request.MFAEmailAuthCodeRequest
import com.tortanix.android.networking.stores.mfa.model.request.MFASendSMSAuthCodeRequest
import kotlinx.coroutines.launch

class MFAEmailOrPhoneSelectionViewModel(
    private val mfaAPI: MultiFactorAuthenticationAPI
) : ViewModel() {

    /**
     * The UI reads this as Compose snapshot state, and only the two sendCode overloads write to
     * it.
     */
    var viewState: ResultState by mutableStateOf(ResultState.Idle)

    /**
     * Kotlin picks the overload from the static type of contact, and only contact.id goes into the
     * request. The function returns the launched Job.
     */
    fun sendCode(
        contact: MFAPhoneSecureContact,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) = viewModelScope.launch {
        viewState = ResultState.Message()
        when (val resp = mfaAPI.sendSMSVerificationCode(MFASendSMSAuthCodeRequest(contact.id))) {
            is Try.Success -> {
                resp.success
                onSuccess()
                // On success the callback runs before the state goes back to Idle. On failure the
                // order is reversed: Idle is set first, then onError gets the error.
                viewState = ResultState.Idle
            }
            is Try.Error -> {
                val error = resp.error
                viewState = ResultState.Idle
                onError(error)
            }
        }

    }

    /**
     * Follows the same flow as the SMS overload but calls the email auth-code endpoint.
     */
    fun sendCode(
        contact: MFAEmailSecureContact,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) = viewModelScope.launch {
        viewState = ResultState.Message()
        when (val resp = mfaAPI.sendEmailAuthCodeRequest(MFAEmailAuthCodeRequest(contact.id))) {
            is Try.Success -> {
                resp.success
                onSuccess()
                viewState = ResultState.Idle
            }
            is Try.Error -> {
                val error = resp.error
                viewState = ResultState.Idle
                onError(error)
            }
        }
    }
}
