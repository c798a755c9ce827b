/*
 * Wraps the server's MFA endpoints as suspend calls on one shared TortanixEngine. Each method
 * builds a TortanixRequest under the "mfa" path, may add a settingKey or forEnrollment query
 * parameter and a JSON body, then hands it to execute or executeForBytes. Calls whose reply
 * matters decode the response body stream with the shared Jackson mapper into a typed response
 * model. The rest pass a handler that returns Unit, so their result carries no payload. Image
 * calls return raw bytes instead.
 */
package com.tortanix.android.networking.stores.mfa

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.mfa.model.request.MFAAuthRequest
import com.tortanix.android.networking.stores.mfa.model.request.MFAAuthenticateAuthCodeRequest
import com.tortanix.android.networking.stores.mfa.model.request.MFACaptchaPreviewRequest
import com.tortanix.android.networking.stores.mfa.model.request.MFADeleteTotpKeyRequest
import com.tortanix.android.networking.stores.mfa.model.request.MFAEmailAuthCodeRequest
import com.tortanix.android.networking.stores.mfa.model.request.MFAPersistenceRequest
import com.tortanix.android.networking.stores.mfa.model.request.MFASendSMSAuthCodeRequest
import com.tortanix.android.networking.stores.mfa.model.request.MFAValidateTotpKeyRequest
import com.tortanix.android.networking.stores.mfa.model.response.MFAAuthInfoResponse
import com.tortanix.android.networking.stores.mfa.model.response.MFAPersistInfoResponse
import com.tortanix.android.networking.stores.mfa.model.response.MFAShouldPromptResponse
import com.tortanix.android.networking.stores.mfa.model.response.MFATotpKeyResponse
import com.tortanix.android.networking.stores.mfa.model.response.TOTPEnabledResponse
import com.tortanix.android.networking.withBody
import com.tortanix.android.networking.withQueryParamsIf
import com.tortanix.android.ui.mfa.model.MFASettingKey
import json.JsonMapperHolder

/**
 * The engine is the class's only state, so nothing in this class forces the calls into any order.
 */
class MultiFactorAuthenticationAPI(private val tortanix: TortanixEngine) {

    /**
     * The withQueryParamsIf predicate is false for the default UNKNOWN, so settingKey.name is only
     * meant to go out when a caller passes a real setting. A key named X would add settingKey=X.
     */
    suspend fun authenticate(
        req: MFAAuthRequest,
        settingKey: MFASettingKey = MFASettingKey.UNKNOWN,
    ) = tortanix.execute(TortanixRequest.post("mfa", "authenticate")
            .withQueryParamsIf("settingKey" to settingKey.name) { settingKey != MFASettingKey.UNKNOWN }.withBody(req)
    ) { return@execute }

    /**
     * Takes the same body type as enableTotp but posts to authenticate-totp. It gates settingKey
     * with the same UNKNOWN check as authenticate.
     */
    suspend fun authenticateTotp(requestBody: MFAValidateTotpKeyRequest, settingKey: MFASettingKey = MFASettingKey.UNKNOWN) =
        tortanix.execute(
            TortanixRequest.post("mfa", "authenticate-totp").withQueryParamsIf("settingKey" to settingKey.name) { settingKey != MFASettingKey.UNKNOWN }.withBody(requestBody)
        ) { return@execute }

    /**
     * Get Authentication details of the requesting user
     */
    suspend fun authenticationInquiry(settingKey: MFASettingKey = MFASettingKey.UNKNOWN) = tortanix.execute(
        TortanixRequest.get("mfa", "authentication-info")
            .withQueryParamsIf("settingKey" to settingKey.name) { settingKey != MFASettingKey.UNKNOWN }
    ) { res ->
        return@execute JsonMapperHolder.mapper
            .readValue(res.body!!.byteStream(), object : TypeReference<MFAAuthInfoResponse>() {})
    }

    /**
     * Get the captcha image on request
     */
    suspend fun captchaImage() = tortanix.executeForBytes(TortanixRequest.get("mfa", "captcha.png"))

    /**
     * Gets captcha preview image
     * @param word the word to draw image for
     */
    suspend fun captchaPreview(word: String) = tortanix.executeForBytes(
        TortanixRequest.post("mfa", "captcha-preview").withBody(MFACaptchaPreviewRequest(word))
    )

    /**
     * Posts with no body. If the response has no body, the !! throws a NullPointerException before
     * decoding starts. The anonymous TypeReference subclass keeps the generic target type so
     * Jackson can read it at runtime.
     */
    suspend fun createTotp() = tortanix.execute(TortanixRequest.post("mfa", "totp", "create")) { res ->
        return@execute JsonMapperHolder.mapper
            .readValue(res.body!!.byteStream(), object : TypeReference<MFATotpKeyResponse>() {})
    }

    /**
     * Posts to totp/disable and drops the response, returning Unit on success.
     */
    suspend fun disableTotp(requestBody: MFADeleteTotpKeyRequest) = tortanix.execute(
        TortanixRequest.post("mfa", "totp", "disable").withBody(requestBody)
    ) { return@execute }

    /**
     * Shares MFAValidateTotpKeyRequest with authenticateTotp but posts to totp/enable, and it
     * never adds a settingKey parameter.
     */
    suspend fun enableTotp(requestBody: MFAValidateTotpKeyRequest) = tortanix.execute(
        TortanixRequest.post("mfa", "totp", "enable").withBody(requestBody)) { return@execute }

    /**
     * Despite the name, this posts to the persist endpoint and ignores the reply body.
     */
    suspend fun enroll(enrollmentRequest: MFAPersistenceRequest) = tortanix.execute(
        TortanixRequest.post("mfa", "persist").withBody(enrollmentRequest)
    ) { return@execute }

    /**
     * The parameter can only ever carry "true". Passing false makes the predicate false, so
     * forEnrollment is left off rather than sent as "false".
     */
    suspend fun enrollmentInquiry(forEnrollment: Boolean) = tortanix.execute(
        TortanixRequest.get("mfa", "enrollment-inquiry").withQueryParamsIf("forEnrollment" to "true") { forEnrollment }
    ) { res ->
        return@execute JsonMapperHolder.mapper
            .readValue(res.body!!.byteStream(), object : TypeReference<MFAPersistInfoResponse>() {})
    }

    /**
     * Decoded like createTotp, so a bodiless response also fails at the !! here.
     */
    suspend fun isTotpEnabled() = tortanix.execute(TortanixRequest.get("mfa", "totp", "is-enabled")) { res ->
        return@execute JsonMapperHolder.mapper
            .readValue(res.body!!.byteStream(), object : TypeReference<TOTPEnabledResponse>() {})
    }

    /**
     * Gets an image from the MFA store
     * @param image Image from the questionnaires
     * @return The bytes of the image requested, or an error for a missing or blank image
     */
    suspend fun securityImage(image: String?): Try<ByteArray, TortanixError> {
        // isBlank catches both empty and whitespace-only names such as "  ". Like null, these
        // return an error without any network call.
        return if (image == null || image.isBlank()) {
            // The BAD_REQUEST error is built locally and wrapped in Try.Error, so callers handle
            // it the same way as an error returned by the engine.
            Try.Error(TortanixError(APIErrorCode.BAD_REQUEST, "Requested invalid image", true))
        } else {
            // The image string is used directly as the second path segment. For example, "a.png"
            // becomes a GET on mfa/a.png.
            val req = TortanixRequest.get("mfa", image)
            return tortanix.executeForBytes(req)
        }
    }

    /**
     * Posts to request-hra-email-code. Only success or failure matters, since the handler returns
     * Unit.
     */
    suspend fun sendEmailAuthCodeRequest(authCodeRequest: MFAEmailAuthCodeRequest) = tortanix.execute(
        TortanixRequest.post("mfa", "request-hra-email-code").withBody(authCodeRequest)
    ) { return@execute }

    /**
     * Sends request to MFA to send verification code to mobile phone
     * @return The api result of the request
     */
    suspend fun sendSMSVerificationCode(authCodeRequest: MFASendSMSAuthCodeRequest) = tortanix.execute(
        TortanixRequest.post("mfa", "two-factor", "sms", "code").withBody(authCodeRequest)
    ) { return@execute }

    /**
     * Sends request to MFA to validate the authentication code for 2FA
     */
    suspend fun sendValidateAuthCodeRequest(
        validateAuthCodeRequest: MFAAuthenticateAuthCodeRequest,
        settingKey: MFASettingKey = MFASettingKey.UNKNOWN,
    ) = tortanix.execute(
        TortanixRequest.post("mfa", "two-factor", "verify")
            .withQueryParamsIf("settingKey" to settingKey.name) { settingKey != MFASettingKey.UNKNOWN }.withBody(validateAuthCodeRequest)
    ) { return@execute }

    /**
     * Get Prompt Value For MFA
     *
     * @param settingKey setting key
     */
    suspend fun shouldPrompt(settingKey: MFASettingKey) = shouldPrompt(settingKey.name)

    /**
     * Get Prompt Value For MFA
     *
     * @param settingKey setting key
     */
    suspend fun shouldPrompt(settingKey: String) = tortanix.execute(TortanixRequest.get("mfa",
        "should-prompt", settingKey)) { res ->
        return@execute JsonMapperHolder.mapper
            .readValue(res.body!!.byteStream(), object : TypeReference<MFAShouldPromptResponse>() {})
    }
}
