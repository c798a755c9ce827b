/*
 * Holds the single token string sent when validating a TOTP key.
 */
package com.tortanix.android.networking.stores.mfa.model.request

data class MFAValidateTotpKeyRequest(
    val token: String
)
