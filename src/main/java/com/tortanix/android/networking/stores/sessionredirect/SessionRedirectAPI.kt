/*
 * Sends a GET to the session-redirect endpoint with the session's redirect auth key and the
 * target's path as query parameters, then reads the JSON body into a SessionRedirectResponse.
 */
package com.tortanix.android.networking.stores.sessionredirect

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.userinfo.model.response.SessionRedirectResponse
import com.tortanix.android.networking.withQueryParams
import json.JsonMapperHolder

/**
 * API for [SessionRedirectTarget] -> [SessionRedirectResponse]
 */
class SessionRedirectAPI(
    private val tortanix: TortanixEngine,
    private val session: MMSession,
) {
    /**
     * Requests a redirect token for [redirectTarget]
     *
     * @param [redirectTarget] with the route/redirectPath
     * @return [SessionRedirectResponse] for the redirect
     */
    suspend fun requestRedirectToken(redirectTarget: SessionRedirectTarget): Try<SessionRedirectResponse, TortanixError> {
        // The target's path() gives redirectPath: a Tortanix target sends its route unchanged,
        // while an SSO target with provider "x" sends "singleSignOn/x".
        val request: TortanixRequest = TortanixRequest.get("session-redirect")
            .withQueryParams(
                "auth" to session.redirectAuthKey,
                "redirectPath" to redirectTarget.path(),
            )

        return tortanix.execute(request) {
            // The body is asserted non-null, so a response without a body throws here, inside the
            // parsing block.
            val stream = it.body!!
                .byteStream()
            // The anonymous TypeReference subclass keeps the target type available at runtime for
            // Jackson.
            JsonMapperHolder.mapper.readValue(stream, object : TypeReference<SessionRedirectResponse>() {})
        }
    }
}
