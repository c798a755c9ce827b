/*
 * Sends Regulation E calls through the engine, with both calls using the "regulation-e" path. A
 * GET fetches the current settings as a DorriLorResponse, and a POST sends a DorriLorUpdateRequest
 * as its body. Each call returns a Try that holds either the result or a TortanixError.
 */
package com.tortanix.android.networking.stores.regE

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.regE.model.DorriLorResponse
import com.tortanix.android.networking.stores.regE.model.DorriLorUpdateRequest
import com.tortanix.android.networking.withBody
import json.JsonMapperHolder

class RegulationEAPI(private val tortanix: TortanixEngine) {

    suspend fun fetchDorriLor(): Try<DorriLorResponse, TortanixError> {
        val request = TortanixRequest.get("regulation-e")
        // The convert block streams the body straight into Jackson, and the !! throws inside the
        // block when the response has no body.
        return tortanix.execute(request, convert = {
            JsonMapperHolder.mapper.readValue(
                it.body!!.byteStream(),
                object : TypeReference<DorriLorResponse>() {}
            )
        })
    }

    suspend fun updateDorriLor(request: DorriLorUpdateRequest): Try<Unit, TortanixError> {
        val tortanixRequest = TortanixRequest.post(
            "regulation-e"
        ).withBody(request)
        // The empty transform ignores any response body, so a success carries Unit.
        return tortanix.execute(tortanixRequest, convert = {})
    }
}
