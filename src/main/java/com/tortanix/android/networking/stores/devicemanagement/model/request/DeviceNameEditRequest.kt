/*
 * Pairs a required device id string with a required device name string.
 */
package com.tortanix.android.networking.stores.devicemanagement.model.request

data class DeviceNameEditRequest(
    val deviceID: String,
    val deviceName: String
)
