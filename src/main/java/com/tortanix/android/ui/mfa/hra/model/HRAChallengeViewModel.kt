/*
 * Holds the screen state for a multi-factor challenge and sends the user's answers to the server.
 * Its flags and fields are seeded once, at construction, from the store's current MFA session.
 * Compose derived states combine those flags with the entered auth data to decide what to show and
 * whether submit is allowed. The fetch and submit methods each launch a coroutine in the view
 * model scope and report back through callbacks.
 */
package com.tortanix.android.ui.mfa.hra.model

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.mfa.MFAAuthStore
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.networking.stores.mfa.model.MFAEmailSecureContact
import com.tortanix.android.networking.stores.mfa.model.MFAImage
import com.tortanix.android.networking.stores.mfa.model.request.MFAAuthData
import com.tortanix.android.networking.stores.mfa.model.request.MFAAuthDataState
import com.tortanix.android.networking.stores.mfa.model.request.MFAAuthRequest
import com.tortanix.android.networking.stores.mfa.model.response.MFAAuthInfoResponse
import com.tortanix.android.ui.mfa.model.MFASettingKey
import app.result.ResultState
import kotlinx.coroutines.launch

class HRAChallengeViewModel(
    private val mfaAPI: MultiFactorAuthenticationAPI,
    private val mfaStore: MFAAuthStore,
) : ViewModel() {
    var viewState by mutableStateOf<ResultState>(ResultState.Idle)

    /**
     * Without a current MFA session, an empty response built from two nulls is used, so the flags
     * below take whatever defaults that response gives.
     */
    var authInfo = mfaStore.currentMFA?.authInfo ?: MFAAuthInfoResponse(null, null)

    /**
     * Tier 2 means the current session has a known setting key; with no session it is false, which
     * makes register true.
     */
    var isTier2 by mutableStateOf(mfaStore.currentMFA?.hasKnownSettingKey() ?: false)

    var captchaEnabled by mutableStateOf(authInfo.captchaEnabled)
    var captchaVerification by mutableStateOf(authInfo.captchaVerification)
    var useImageSelect by mutableStateOf(authInfo.useImageSelect)
    var useEmailAuthCode by mutableStateOf(authInfo.useEmailAuthCode)

    var image by mutableStateOf(authInfo.image)
    var imageData by mutableStateOf<ByteArray?>(null)
    var challengeQuestion by mutableStateOf(authInfo.challengeQuestion)

    /**
     * The security images are read into a snapshot list only here, so later changes to authInfo do
     * not reach this list.
     */
    var securityImages = authInfo.securityImages.toMutableStateList()
    var emailContact by mutableStateOf(MFAEmailSecureContact())
    var deviceName by mutableStateOf("")
    var securityImage by mutableStateOf<MFAImage?>(null)
    var authData = MFAAuthDataState()

    /**
     * The image is shown when the server sent one, or when the user has chosen an image choice and
     * a securityImage has been set.
     */
    val showSecurityImage by derivedStateOf {
        image != null || (imageIsSelected && securityImage != null)
    }
    val showChallengeQuestion by derivedStateOf {
        challengeQuestion != null
    }

    val register by derivedStateOf {
        !isTier2
    }

    val imageIsSelected by derivedStateOf {
        !authData.imageChoice.isNullOrEmpty()
    }

    /**
     * Only a code of exactly six characters counts, so "12345" and "1234567" both leave submit
     * disabled.
     */
    val codeIsComplete by derivedStateOf {
        authData.emailAuthCode.length == 6
    }

    val isCaptchaValid by derivedStateOf {
        !authData.captcha.isNullOrEmpty()
    }

    val isCaptchaVerificationValid by derivedStateOf {
        !authData.captchaVerification.isNullOrEmpty()
    }

    val isSecurityAnswerValid by derivedStateOf {
        !authData.secAnswer.isNullOrEmpty()
    }

    /**
     * Each enabled step must have its input. For example, with useEmailAuthCode on and a
     * five-character code, codeIsComplete is false and so is the result, whatever the other terms
     * are.
     */
    val submitButtonEnabled by derivedStateOf {
        (!useImageSelect || imageIsSelected) &&
                (!useEmailAuthCode || codeIsComplete) &&
                (!captchaEnabled || isCaptchaValid) &&
                (!captchaVerification || isCaptchaVerificationValid) &&
                (!showChallengeQuestion || isSecurityAnswerValid)
    }

    fun checkForEmailAuth(
        onCheck: () -> Unit,
    ) {
        // The callback runs only when email codes are in use and no email contact id has been
        // chosen yet.
        if (useEmailAuthCode && emailContact.id.isNullOrEmpty()) {
            onCheck.invoke()
        }
    }

    fun fetchCaptchaImage(
        onSuccess: (ByteArray) -> Unit = {},
        onError: (TortanixError) -> Unit = {},
    ) = viewModelScope.launch {
        // The captcha bytes are not kept here; only onSuccess receives them.
        when (val result = mfaAPI.captchaImage()) {
            is Try.Success -> onSuccess(result.success)
            is Try.Error -> onError(result.error)
        }
    }

    fun fetchSecurityImageData(
        id: String,
        onSuccess: (ByteArray) -> Unit = {},
        onError: (TortanixError) -> Unit = {},
    ) = viewModelScope.launch {
        when (val result = mfaAPI.securityImage(id)) {
            is Try.Success -> {
                // imageData is set before onSuccess runs, so the callback already sees the new
                // state.
                imageData = result.success
                onSuccess(result.success)
            }

            is Try.Error -> onError(result.error)
        }
    }

    fun submit(
        register: Boolean,
        deviceName: String?,
        authData: MFAAuthData,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {},
    ) = viewModelScope.launch {
        // While the request runs, viewState is a Message; both outcomes below set it back to Idle.
        viewState = ResultState.Message()
        // These are the register, deviceName and authData parameters, not the properties with the
        // same names. The setting key name is null when there is no current session, while
        // authenticate below gets UNKNOWN in that case.
        val request = MFAAuthRequest(register, deviceName, mfaStore.currentMFA?.settingKey?.name, authData)
        when (val result = mfaAPI.authenticate(request, mfaStore.currentMFA?.settingKey ?: MFASettingKey.UNKNOWN)) {
            is Try.Success -> {
                result.success
                viewState = ResultState.Idle
                onSuccess()
            }
            is Try.Error -> {
                viewState = ResultState.Idle
                onError(result.error)
            }
        }
    }
}
