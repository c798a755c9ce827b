/*
 * Backs the MFA prompt screen with two independent coroutines launched in viewModelScope.
 * determineIfPromptIsNecessary asks the API whether a setting key needs a prompt. fetchAuthInfo
 * loads the auth info for a key and records it in the store as the MFA in progress. Both publish
 * their results through Compose state that the screen reads, and the first also reports back
 * through callbacks. Neither call cancels the other, so if both run at once, the one that finishes
 * last decides viewState.
 */
package com.tortanix.android.ui.mfa.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ResultState
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.mfa.MFAAuthStore
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.networking.stores.mfa.model.response.MFAAuthInfoResponse
import com.tortanix.android.ui.mfa.MFAInProgress
import kotlinx.coroutines.launch

class MFAPromptViewModel(
    private val mfaAPI: MultiFactorAuthenticationAPI,
    private val mfaStore: MFAAuthStore
) : ViewModel() {

    /**
     * Message() marks a request in flight; both calls below set it back to Idle when the request
     * ends, except that a failed auth info fetch leaves Failure with its error.
     */
    var viewState: ResultState by mutableStateOf(ResultState.Message())
    /**
     * Starts with both fields null and is replaced only on a successful fetchAuthInfo. A failed
     * fetch keeps whatever value was loaded before.
     */
    var authInfo: MFAAuthInfoResponse by mutableStateOf(value = MFAAuthInfoResponse(null, null))
    /**
     * Null means no answer has arrived yet. A failed check leaves the earlier value, or null, in
     * place.
     */
    var shouldPromptForSettingKey: Boolean? by mutableStateOf(value = null)

    fun determineIfPromptIsNecessary(
        settingKey: MFASettingKey,
        onSuccess: (result: Boolean) -> Unit = {},
        onError: (error: TortanixError) -> Unit = { _ -> },
    ) = viewModelScope.launch {
        viewState = ResultState.Message()
        // The API receives the enum constant's name, so a key of TRANSFERS is sent as the string
        // "TRANSFERS".
        when (val currentPromptingResult = mfaAPI.shouldPrompt(settingKey = settingKey.name)) {
            is com.tortanix.android.networking.Try.Success -> {
                val shouldPrompt = currentPromptingResult.success
                viewState = ResultState.Idle
                // The answer is stored in state before onSuccess runs, so the callback and any
                // Compose readers see the same boolean.
                shouldPromptForSettingKey = shouldPrompt.shouldPrompt
                onSuccess(shouldPrompt.shouldPrompt)
            }
            is com.tortanix.android.networking.Try.Error -> {
                val error = currentPromptingResult.error
                // onError runs while viewState is still Message(), and only then does the state
                // drop to Idle. This means a failed check never leaves Failure behind.
                onError(error)
                viewState = ResultState.Idle
            }
        }
    }

    fun fetchAuthInfo(settingKey: MFASettingKey) = viewModelScope.launch {
        viewState = ResultState.Message()
        when (
            val currentAuthInfo = if (settingKey == MFASettingKey.UNKNOWN) {
                // An unknown key falls back to the auth info held by the store
                mfaStore.authInfo.getData()
            } else {
                // Any key other than UNKNOWN triggers a fresh inquiry to the API for that key.
                mfaAPI.authenticationInquiry(settingKey)
            }
        ) {
            is com.tortanix.android.networking.Try.Success -> {
                authInfo = currentAuthInfo.success
                viewState = ResultState.Idle
                // The store records the key together with the info, even when the key is UNKNOWN
                // and the info came from the store itself.
                mfaStore.currentMFA =
                    MFAInProgress(
                        currentAuthInfo.success,
                        settingKey
                    )
            }
            is com.tortanix.android.networking.Try.Error -> {
                val error = currentAuthInfo.error
                // On failure the error stays in viewState, while authInfo and the store's
                // currentMFA keep their previous values.
                viewState = ResultState.Failure(error)
            }
        }
    }
}
