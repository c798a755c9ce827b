/*
 * Keeps the latest device list in memory. The fetchDevices cache calls the API's listing request
 * and, on success, stores the response's devices in devices. clear resets both the cache and the
 * list.
 */
package com.tortanix.android.networking.stores.devicemanagement

import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.devicemanagement.model.response.Device
import com.tortanix.android.networking.stores.devicemanagement.model.response.DevicesResponse

class DeviceManagementStore(
    private val api: DeviceManagementAPI
) {
    var devices = listOf<Device>()

    val fetchDevices: Cache<DevicesResponse> = Cache(
        executeRequest = { api.getDevices() },
        executeOnSuccess = { devices = it.devices }
    )

    fun clear() {
        fetchDevices.clearData()
        devices = listOf()
    }
}
