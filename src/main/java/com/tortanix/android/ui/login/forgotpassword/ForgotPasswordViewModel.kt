/*
 * Runs a two-request password recovery. submitUsername sends the username, keeps the session id
 * from the response headers, and then selects the first secure contact straight away. Depending on
 * the results, it moves step to code entry, success or error. verifyContact must run after a
 * successful submitUsername, because it reuses the stored sessionId. Step, username and error are
 * backed by Compose state, so composables that read them redraw when these functions change them.
 * A failed verifyContact keeps the current step and reports the error through its callback.
 */
package com.tortanix.android.ui.login.forgotpassword

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import biometric.BiometricLoginStore
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.forgotpassword.ForgotPasswordAPI
import com.tortanix.android.networking.stores.forgotpassword.model.request.ForgotPasswordRequest
import com.tortanix.android.networking.stores.forgotpassword.model.request.ForgotPasswordSelectContactRequest
import com.tortanix.android.networking.stores.forgotpassword.model.request.ForgotPasswordVerifyContactRequest
import kotlinx.coroutines.launch

class ForgotPasswordViewModel(
    private val api : ForgotPasswordAPI
): ViewModel()
{
    /**
     * Starts at USERNAME_INPUT; only submitUsername and verifyContact change it.
     */
    private val stepState = mutableStateOf(ForgotPasswordDisplayFragment.Step.USERNAME_INPUT)
    private val errorState = mutableStateOf<TortanixError?>(null)
    private val usernameState = mutableStateOf("")
    /**
     * Not Compose state, so nothing redraws when it changes; it stays empty until forgotPassword
     * succeeds, and verifyContact sends whatever it holds.
     */
    private var sessionId:String = ""

    var step: ForgotPasswordDisplayFragment.Step
        get() = stepState.value
        set(newValue) { stepState.value = newValue }

    var username: String
        get() = usernameState.value
        set(newValue) { usernameState.value = newValue }

    var error: TortanixError?
        get() = errorState.value
        set(newValue) { errorState.value = newValue }

    fun submitUsername(username: String)
    {
        viewModelScope.launch {
            // Set before the request, so the submitted name is kept even when the call fails.
            this@ForgotPasswordViewModel.username = username
            val result = api.forgotPassword(
              request = ForgotPasswordRequest(username)
            )

            when (result)
            {
                is Try.Success ->
                {
                    // The session id from the response headers is required by the follow-up calls
                    sessionId = result.success.first["X-Session-ID"] ?: ""

                    // The user is not asked to choose a contact: the first one is used, and an
                    // empty contact list sends an empty id.
                    val selectResult = api.selectContact(
                        request = ForgotPasswordSelectContactRequest(result.success.second.secureContacts.firstOrNull()?.id ?: ""),
                        sessionId = sessionId
                    )

                    when (selectResult) {
                        is Try.Success ->
                        {
                            // For example, true moves to RESET_CODE_INPUT for the code, while
                            // false finishes immediately without a verifyContact call.
                            if (selectResult.success.requiresEmailVerification)
                            {
                                step = ForgotPasswordDisplayFragment.Step.RESET_CODE_INPUT
                            }
                            else
                            {
                                // The same null store call is made in verifyContact, so every path
                                // into SUCCESS_STATE makes it.
                                BiometricLoginStore().storeLoginData(null)
                                step = ForgotPasswordDisplayFragment.Step.SUCCESS_STATE
                            }
                        }
                        is Try.Error ->
                        {
                            error = selectResult.error
                            step = ForgotPasswordDisplayFragment.Step.ERROR_STATE
                        }
                    }
                }

                is Try.Error -> {
                    error = result.error
                    step = ForgotPasswordDisplayFragment.Step.ERROR_STATE
                }
            }
        }
    }

    /**
     * userInput is the code entered on the RESET_CODE_INPUT step; unlike submitUsername, failure
     * leaves step unchanged so the user can retry, while still recording the error.
     */
    fun verifyContact(userInput: String, onError: (TortanixError) -> Unit)
    {
        viewModelScope.launch {
            val result = api.verifyContact(ForgotPasswordVerifyContactRequest(userInput), sessionId)
            when (result)
            {
                is Try.Success ->
                {
                    BiometricLoginStore().storeLoginData(null)
                    step = ForgotPasswordDisplayFragment.Step.SUCCESS_STATE
                }

                is Try.Error ->
                {
                    error = result.error
                    onError(result.error)
                }
            }
        }
    }
}
