/*
 * Wraps three forgotten-password POST calls on the engine, each sending its request object as the
 * body. The fetch-contact-list and select-contact replies are read from the response body stream
 * with the shared Jackson mapper. The select-contact and verify-contact calls can also send a
 * session id in the X-Session-ID header.
 */
package com.tortanix.android.networking.stores.forgotpassword

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.forgotpassword.model.request.ForgotPasswordRequest
import com.tortanix.android.networking.stores.forgotpassword.model.request.ForgotPasswordSelectContactRequest
import com.tortanix.android.networking.stores.forgotpassword.model.request.ForgotPasswordVerifyContactRequest
import com.tortanix.android.networking.stores.forgotpassword.model.response.ForgotPasswordResponse
import com.tortanix.android.networking.stores.forgotpassword.model.response.ForgotPasswordSelectContactResponse
import com.tortanix.android.networking.withBody
import com.tortanix.android.networking.withHeader
import okhttp3.Headers
import json.JsonMapperHolder

/**
 * Forgot password API endpoints
 *
 */

class ForgotPasswordAPI internal constructor(private val tortanix: TortanixEngine) {

    suspend fun forgotPassword(
        request: ForgotPasswordRequest
    ): Try<Pair<Headers, ForgotPasswordResponse>, TortanixError> {
        // The trailing lambda turns the response into the success value of the Try.
        return tortanix.execute(
            TortanixRequest
                .post("forgotten-password", "fetch-contact-list")
                .withBody(request)
        ) {
            // Keeps the response headers alongside the parsed body so callers can read them; the
            // !! throws if the response has no body.
            it.headers to JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object :
                TypeReference<ForgotPasswordResponse>() {})
        }
    }

    suspend fun selectContact(
        request: ForgotPasswordSelectContactRequest,
        sessionId: String? = null
    ): Try<ForgotPasswordSelectContactResponse, TortanixError> {
        return tortanix.execute(
            TortanixRequest
                .post("forgotten-password", "select-contact")
                .withHeader("X-Session-ID" to sessionId)
                .withBody(request)
        ) {
            // Only the parsed body is returned here, and the response headers are not passed on.
            JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object :
                TypeReference<ForgotPasswordSelectContactResponse>() {})
        }
    }


    suspend fun verifyContact(
        request: ForgotPasswordVerifyContactRequest,
        sessionId: String? = null
    ): Try<Unit, TortanixError> {
        // The empty lambda never reads the response body, so a successful call yields Unit.
        return tortanix.execute(
            TortanixRequest
            .post("forgotten-password", "verify-contact")
            .withHeader("X-Session-ID" to sessionId)
            .withBody(request)
        ) { }
    }
}
