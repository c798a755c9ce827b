/*
 * Carries one non-null url string for a TOTP key response.
 */
package com.tortanix.android.networking.stores.mfa.model.response

data class MFATotpKeyResponse(
    val url: String
)
