/*
 * Carries one redirect token string, required since it has no default.
 */
package com.tortanix.android.networking.stores.userinfo.model.response

data class SessionRedirectResponse(
    val redirectToken : String
)
