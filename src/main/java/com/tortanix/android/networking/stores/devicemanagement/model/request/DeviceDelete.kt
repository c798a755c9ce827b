/*
 * Wraps a single device id; DeviceMultipleDeleteRequest lists these entries.
 */
package com.tortanix.android.networking.stores.devicemanagement.model.request

data class DeviceDelete(
    val id: String
)
