/*
 * Holds the code a user types for TOTP multi-factor sign-in and submits it for validation. The UI
 * sends each edit through onTokenInput and watches a StateFlow of Ready states. authenticate marks
 * a request as in flight and sends the current token. On failure it clears the token and sets
 * invalidToken when the error code means a wrong code. Wrong-code errors appear only through
 * state, and all other errors go to onError. After a successful call the state is not changed, so
 * requestInFlight stays true.
 */
package com.tortanix.android.ui.mfa.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.networking.stores.mfa.model.request.MFAValidateTotpKeyRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MFAOneTimePasswordViewModel(
    private val api: MultiFactorAuthenticationAPI,
) : ViewModel() {

    /**
     * Ready is the only subtype declared here.
     */
    sealed interface State {
        data class Ready(
            val requestInFlight: Boolean = false,
            val token: String = "",
            val invalidToken: Boolean = false
        ) : State
    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Ready())

    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * Any edit clears invalidToken, so the invalid-code flag goes away as soon as the user types.
     */
    fun onTokenInput(token: String) {
        _state.update { state ->
            when (state) {
                is State.Ready -> {
                    state.copy(
                        token = token,
                        invalidToken = false
                    )
                }
                else -> state
            }
        }
    }

    fun authenticate(
        onSuccess: () -> Unit,
        onError: (TortanixError) -> Unit
    ) = viewModelScope.launch {
        // The return@launch exits the whole coroutine. If the state is not Ready, no request is
        // sent.
        _state.update { state ->
            when (state) {
                is State.Ready -> {
                    state.copy(requestInFlight = true)
                }
                else -> return@launch
            }
        }

        // This snapshot is taken after the update above, so it has requestInFlight = true and the
        // token to send.
        val readyState = state.value as State.Ready
        when (val response = api.authenticateTotp(
            requestBody = MFAValidateTotpKeyRequest(readyState.token),
            settingKey = MFASettingKey.UNKNOWN
        )) {
            is Try.Success -> {
                response.success
                onSuccess()
            }
            is Try.Error -> {
                val error = response.error
                // For example, MFA_INVALID_INFO gives invalidToken = true, so the token is cleared
                // and onError is skipped. Any other code gives invalidToken = false, and onError
                // receives the error.
                val invalidToken = when (error.codifiedErrorCode) {
                    APIErrorCode.BAD_REQUEST, APIErrorCode.MFA_INVALID_INFO -> true
                    else -> false
                }

                // The new state is built from the snapshot, not the current value. Input typed
                // while the request was running is therefore replaced, and the token ends up empty
                // in every error case.
                _state.update {
                    readyState.copy(
                        requestInFlight = false,
                        invalidToken = invalidToken,
                        token = ""
                    )
                }
                if (invalidToken.not()) {
                    onError(error)
                }
            }
        }
    }
}
