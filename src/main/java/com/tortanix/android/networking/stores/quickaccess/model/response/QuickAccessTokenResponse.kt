/*
 * Holds the token string returned when a quick access token is created.
 */
package com.tortanix.android.networking.stores.quickaccess.model.response

data class QuickAccessTokenResponse(
    val token: String
)
