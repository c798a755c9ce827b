/*
 * Wraps the single authorization code string returned in the response.
 */
package com.tortanix.android.networking.stores.login.model.response

data class PlaidAuthorizationCodeResponse(
    val authCode: String
)
