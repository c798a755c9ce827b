/*
 * Sends a LocationsRequest as the body of a POST to the "locations" endpoint and parses the
 * response body with the shared JSON mapper, returning a Try of LocationsResponse or
 * TortanixError.
 */
package com.tortanix.android.networking.stores.location

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.withBody
import com.tortanix.android.networking.stores.location.model.request.LocationsRequest
import com.tortanix.android.networking.stores.location.model.response.LocationsResponse
import json.JsonMapperHolder

class LocationsAPI(private val tortanix: TortanixEngine) {

    /**
     * LocationInfoStore's fetchLocations cache calls this with its locationsRequest.
     */
    suspend fun fetchLocations(request: LocationsRequest): Try<LocationsResponse, TortanixError> =
        tortanix.execute(TortanixRequest.post("locations").withBody(request)) {
            // The anonymous TypeReference passes the full target type to Jackson; body!! throws
            // when the response has no body.
            JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object : TypeReference<LocationsResponse>() {})
        }
}
