/*
 * Request submitting an authentication code; by default the device is not registered.
 */
package com.tortanix.android.networking.stores.mfa.model.request

data class MFAAuthenticateAuthCodeRequest(
    val code: String,
    val deviceName: String? = null,
    val register: Boolean = false
)
