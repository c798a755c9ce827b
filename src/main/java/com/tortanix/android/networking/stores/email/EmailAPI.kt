/*
 * Wraps the email endpoints as suspend calls. Each method builds a TortanixRequest under the
 * "emails" path, passes it to the engine's execute with a lambda that maps the response, and
 * returns a Try holding the mapped value or a TortanixError. Unit calls ignore the response, while
 * the others parse the body with the shared Jackson mapper.
 */
package com.tortanix.android.networking.stores.email

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.email.model.request.SaveEmailRequest
import com.tortanix.android.networking.stores.email.model.request.SendVerificationEmailRequest
import com.tortanix.android.networking.stores.email.model.response.EmailInquiryResponse
import com.tortanix.android.networking.stores.email.model.response.EmailSaveResponse
import com.tortanix.android.networking.withBody
import com.tortanix.android.networking.withTimeout
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import json.JsonMapperHolder

public class EmailAPI internal constructor(private val tortanix: TortanixEngine) {
    public suspend fun requestEmailVerification(request: SendVerificationEmailRequest): Try<Unit, TortanixError> {
        val tortanixRequest = TortanixRequest.post("emails", "request-verification")
            .withBody(request)

        // The empty lambda discards the response, so callers get Unit and no body is read here.
        return tortanix.execute(tortanixRequest) { }
    }

    public suspend fun saveEmailWithVerificationCode(request: SaveEmailRequest): Try<EmailSaveResponse, TortanixError> {
        val tortanixRequest = TortanixRequest.post("emails", "save")
            .withBody(request)

        return tortanix.execute(tortanixRequest) {
            // The anonymous TypeReference subclass gives Jackson the target type; !! throws
            // NullPointerException inside this lambda when the body is null.
            JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object : TypeReference<EmailSaveResponse>() {})
        }
    }

    public suspend fun deleteEmail(id: String): Try<EmailSaveResponse, TortanixError> {
        // The id becomes the path segment after "emails", and the reply is parsed as an
        // EmailSaveResponse, as in save.
        val tortanixRequest = TortanixRequest.delete("emails", id)
        return tortanix.execute(tortanixRequest) {
            JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object : TypeReference<EmailSaveResponse>() {})
        }
    }

    public suspend fun updateEmailReviewDate(): Try<Unit, TortanixError> {
        // No body is attached, so this POST carries none.
        val tortanixRequest = TortanixRequest.post("emails", "review-date")

        return tortanix.execute(tortanixRequest) { }
    }

    public suspend fun emailInquiry(): Try<EmailInquiryResponse, TortanixError> {
        val tortanixRequest = TortanixRequest.get("emails")
            .withTimeout(45.toDuration(DurationUnit.SECONDS))

        return tortanix.execute(tortanixRequest) {
            JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object : TypeReference<EmailInquiryResponse>() {})
        }
    }
}
