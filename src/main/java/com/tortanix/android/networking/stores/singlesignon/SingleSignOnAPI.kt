/*
 * Fetches a single sign-on payload. A GET request to the single-sign-on path, keyed by a whisper
 * key, runs through the engine, whose parsing block turns the body into an SSOResponse.
 */
package com.tortanix.android.networking.stores.singlesignon

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.singlesignon.response.SSOResponse
import json.JsonMapperHolder

class SingleSignOnAPI(
    private val tortanix: TortanixEngine,
) {

    suspend fun signOn(whisperKey: String): Try<SSOResponse, TortanixError> {
        val request = TortanixRequest.get("single-sign-on", whisperKey)

        val response = tortanix.execute(request) {
            // The body is asserted non-null, so a response without a body throws inside this block
            // instead of being parsed.
            val stream = it.body!!.byteStream()
            JsonMapperHolder.mapper.readValue(stream, object : TypeReference<SSOResponse>() {})
        }

        return response
    }

}
