/*
 * Groups DeviceDelete entries, defaulting to an empty list when none are given.
 */
package com.tortanix.android.networking.stores.devicemanagement.model.request

data class DeviceMultipleDeleteRequest(
    val deviceIds: List<DeviceDelete> = listOf()
)
