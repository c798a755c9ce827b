/*
 * Holds the activation payload; emailIndex may be left out and then stays null.
 */
package com.tortanix.android.networking.stores.registration.model.request

data class MFADeviceActivationRequest(
    val deviceName: String,
    val emailIndex: Int? = null
)
