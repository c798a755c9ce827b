/*
 * Fetches the year-to-date summary with a GET on "ytd" and maps its JSON body into a YTDResponse,
 * returned inside Try alongside any TortanixError.
 */
package com.tortanix.android.networking.stores.ytd

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.ytd.model.response.YTDResponse
import json.JsonMapperHolder

internal class YTDAPI internal constructor(private val tortanix: TortanixEngine) {

    suspend fun ytd() : Try<YTDResponse, TortanixError> {
        val request = TortanixRequest.get("ytd")
        return tortanix.execute(request) {
            // Jackson reads straight from the body stream; the !! assertion throws if the response
            // has no body.
            JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object : TypeReference<YTDResponse>() {})
        }
    }
}
