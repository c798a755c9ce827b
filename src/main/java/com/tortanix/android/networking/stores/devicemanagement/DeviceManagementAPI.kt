/*
 * Exposes the device-management endpoints under the "devices" path as suspend calls. Each call
 * runs through the shared engine and returns a Try holding either the result or a TortanixError.
 * Only the listing call reads a response body, parsing it with the shared Jackson mapper into a
 * DevicesResponse. The four POST calls send their request object as the body and ignore the
 * response.
 */
package com.tortanix.android.networking.stores.devicemanagement

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.devicemanagement.model.request.DeviceMultipleDeleteRequest
import com.tortanix.android.networking.stores.devicemanagement.model.request.DeviceNameEditRequest
import com.tortanix.android.networking.stores.devicemanagement.model.request.DeviceRequest
import com.tortanix.android.networking.stores.devicemanagement.model.response.DevicesResponse
import com.tortanix.android.networking.withBody
import json.JsonMapperHolder

class DeviceManagementAPI(private val tortanix: TortanixEngine) {
    suspend fun getDevices(): Try<DevicesResponse, TortanixError> {
        return tortanix.execute(TortanixRequest.get("devices")) {
            // Streams the body straight into Jackson; the anonymous TypeReference carries the full
            // target type at runtime.
            JsonMapperHolder.mapper
                .readValue(it.body!!.byteStream(), object : TypeReference<DevicesResponse>() {})
        }
    }

    suspend fun activateDevice(request: DeviceRequest): Try<Unit, TortanixError> {
        // The empty trailing lambda discards the response, so a successful call yields only Unit.
        return tortanix.execute(
            TortanixRequest.post("devices","activate")
                .withBody(request)
        ) {}
    }

    suspend fun deactivateDevice(request: DeviceRequest): Try<Unit, TortanixError> {
        return tortanix.execute(
            TortanixRequest.post("devices","deactivate")
                .withBody(request)
        ) {}
    }

    suspend fun deleteDevices(request: DeviceMultipleDeleteRequest): Try<Unit, TortanixError> {
        return tortanix.execute(
            TortanixRequest.post("devices","delete")
                .withBody(request)
        ) {}
    }

    suspend fun editDeviceName(request: DeviceNameEditRequest): Try<Unit, TortanixError> {
        return tortanix.execute(
            TortanixRequest.post("devices","device-name")
                .withBody(request)
        ) {}
    }
}
