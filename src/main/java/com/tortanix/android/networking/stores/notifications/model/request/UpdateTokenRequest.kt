/*
 * Holds the current token alongside the stored token as one request.
 */
package com.tortanix.android.networking.stores.notifications.model.request

internal data class UpdateTokenRequest(
    val currentToken: String,
    val storedToken: String
)
