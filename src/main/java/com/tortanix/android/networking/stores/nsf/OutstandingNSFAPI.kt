/*
 * Requests outstanding NSF data with a GET on the outstanding-nsf path, parses the body into
 * OutstandingNSFResponse, and narrows a success to its nonSufficientFunds value before asResult
 * converts the Try.
 */
package com.tortanix.android.networking.stores.nsf

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.asResult
import com.tortanix.android.networking.stores.nsf.model.response.OutstandingNSFResponse
import json.JsonMapperHolder

class OutstandingNSFAPI(private val tortanix: TortanixEngine) {

    suspend fun outstandingNSF() = run {
        val request = TortanixRequest.get("outstanding-nsf")
        tortanix.execute(request) {
            // The anonymous TypeReference gives Jackson the target type; the non-null assertion
            // throws if the response has no body.
            JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object : TypeReference<OutstandingNSFResponse>() {})
        }
            .run {
                // An Error passes through unchanged; only a Success is rewrapped around its
                // nonSufficientFunds value.
                when (this) {
                    is Try.Success ->
                        Try.Success(success.nonSufficientFunds)

                    is Try.Error ->
                        this
                }
            }
            .asResult()
    }
}
