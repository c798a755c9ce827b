/*
 * Wraps a list of Device entries, which is empty when omitted.
 */
package com.tortanix.android.networking.stores.devicemanagement.model.response

data class DevicesResponse(
    val devices: List<Device> = listOf()
)
