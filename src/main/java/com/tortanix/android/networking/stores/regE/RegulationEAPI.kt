package com.tortanix.android.networking.stores.regE

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.stores.regE.model.DorriLorResponse
import com.tortanix.android.networking.stores.regE.model.DorriLorUpdateRequest
import com.tortanix.android.networking.withBody
import json.JsonMapperHolder

class RegulationEAPI(private val tortanix: TortanixEngine) {

    /**
     * Reads the GET body as JSON; a response without a body makes the !! throw
     * NullPointerException.
     */
    suspend fun fetchDorriLor(): DorriLorResponse {
        val request = TortanixRequest.get(namespace = "regulation-e")
        return tortanix.execute(request, transform = {
            JsonMapperHolder.mapper.readValue(
                it.body()!!.byteStream(),
                object : TypeReference<DorriLorResponse>() {}
            )
        })
    }

    /**
     * Posts to the same namespace the fetch reads from.
     */
    suspend fun updateDorriLor(request: DorriLorUpdateRequest) {
        val tortanixRequest = TortanixRequest.post(
            namespace = "regulation-e"
        ).withBody(request)
        // The empty transform ignores any response body, so this returns Unit.
        return tortanix.execute(tortanixRequest, transform = {})
    }
}
