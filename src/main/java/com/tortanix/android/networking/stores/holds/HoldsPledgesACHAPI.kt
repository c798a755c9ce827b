/*
 * Sends a GET to the holds-pledges-ach endpoint through the engine and parses the response body
 * into a HoldsPledgesACHResponse with the shared Jackson mapper. The result is a Try that holds
 * either the parsed response or a TortanixError.
 */
package com.tortanix.android.networking.stores.holds

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.holds.model.response.HoldsPledgesACHResponse
import json.JsonMapperHolder

/**
 * Triggers the holds-pledges-ach API request.
 */
class HoldsPledgesACHAPI(private val tortanix: TortanixEngine) {

    suspend fun holdsPledgesACH(): Try<HoldsPledgesACHResponse, TortanixError> = this.tortanix.execute(
        TortanixRequest.get("holds-pledges-ach")
    ) { response ->
        val stream = response.body!!.byteStream()
        // The anonymous TypeReference gives Jackson the full target type to build.
        JsonMapperHolder.mapper.readValue(
            stream,
            object : TypeReference<HoldsPledgesACHResponse>() {}
        )
    }
}
