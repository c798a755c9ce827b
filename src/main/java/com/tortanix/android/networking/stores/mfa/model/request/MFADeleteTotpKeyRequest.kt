/*
 * Request pairing a password with a token to delete a TOTP key.
 */
package com.tortanix.android.networking.stores.mfa.model.request

data class MFADeleteTotpKeyRequest(
    val password: String,
    val token: String
)
