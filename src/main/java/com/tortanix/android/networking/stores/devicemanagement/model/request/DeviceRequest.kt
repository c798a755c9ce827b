/*
 * Carries one required device id string and no other fields.
 */
package com.tortanix.android.networking.stores.devicemanagement.model.request

data class DeviceRequest(
    val deviceID: String
)
