/*
 * Holds a single non-null enabled flag as a plain response model.
 */
package com.tortanix.android.networking.stores.mfa.model.response

data class TOTPEnabledResponse(
    val enabled: Boolean
)
