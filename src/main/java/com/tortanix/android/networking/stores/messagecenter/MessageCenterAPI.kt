/*
 * Wraps the message center endpoints on the Tortanix engine and returns each outcome as a Try
 * instead of throwing. fetchMessages reads the whole list and dismiss marks one message by its id.
 */
package com.tortanix.android.networking.stores.messagecenter

import com.tortanix.android.networking.error.TortanixError

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.stores.messagecenter.model.response.MessageCenterResponse
import java.io.InputStream
import json.JsonMapperHolder

class MessageCenterAPI(private val tortanix: TortanixEngine) {
    suspend fun fetchMessages(): Try<MessageCenterResponse, TortanixError> =
        tortanix.execute(request = TortanixRequest.get("message-center")) {
            // The body is asserted non-null, so an empty response throws here inside the execute
            // block rather than yielding an empty list.
            val result: InputStream = it.body!!.byteStream()
            JsonMapperHolder.mapper.readValue(result, object : TypeReference<MessageCenterResponse>() {})
        }

    suspend fun dismiss(id: String): Try<Unit, TortanixError> {
        return tortanix.execute(request = TortanixRequest.put("message-center", "dismiss", id)) {
            // Only success or failure matters for a dismiss; the response body is never read.
            Unit
        }
    }
}
