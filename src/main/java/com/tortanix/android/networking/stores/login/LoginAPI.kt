/*
 * Sends the login-related HTTP calls through the shared TortanixEngine and turns each reply into a
 * Try that holds either a typed value or a TortanixError. Each method builds a TortanixRequest
 * from path segments, adds a JSON body with withBody for the POSTs, and passes it to execute
 * together with a lambda that reads the response. The reading lambdas either parse the body stream
 * with the shared Jackson mapper or do nothing, which gives a Unit result.
 */
package com.tortanix.android.networking.stores.login

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.doNotRefreshSession
import com.tortanix.android.networking.stores.login.model.request.LoginChangePasswordRequest
import com.tortanix.android.networking.stores.login.model.request.LoginChangeUsernameRequest
import com.tortanix.android.networking.stores.login.model.request.LoginRequest
import com.tortanix.android.networking.stores.login.model.response.LoginResponse
import com.tortanix.android.networking.stores.login.model.response.PlaidAuthorizationCodeResponse
import com.tortanix.android.networking.stores.login.model.response.PostLoginStepsResponse
import com.tortanix.android.networking.stores.login.model.response.SystemStatusResponse
import com.tortanix.android.networking.stores.userinfo.model.response.DowntimeMessageResponse
import com.tortanix.android.networking.withBody
import json.JsonMapperHolder
import okhttp3.Headers

/**
 * Network requests for login.
 */
class LoginAPI(private val tortanix: TortanixEngine) {

    /** POST login; returns the response headers together with the parsed body. */
    suspend fun doLogin(request: LoginRequest): Try<Pair<Headers, LoginResponse>, TortanixError> {
        // The single segment "login" is the whole path here, and withBody attaches the
        // LoginRequest as the request body.
        val req = TortanixRequest.post("login").withBody(request)

        // The lambda returns the headers paired with the parsed body, so callers can read header
        // values that the JSON does not carry; the !! throws NullPointerException if the response
        // has no body.
        return tortanix.execute(req) { response ->
            response.headers to JsonMapperHolder.mapper.readValue(
                response.body!!.byteStream(),
                object : TypeReference<LoginResponse>() {}
            )
        }
    }

    /** GET login/downtime-message */
    suspend fun getDowntimeMessage(): Try<DowntimeMessageResponse, TortanixError> {
        // Segments are passed separately and together form the path login/downtime-message.
        val req = TortanixRequest.get("login", "downtime-message")

        // The anonymous TypeReference subclass gives Jackson the full target type, which is also
        // the pattern used by the other parsing methods.
        return tortanix.execute(req) { response ->
            JsonMapperHolder.mapper.readValue(
                response.body!!.byteStream(),
                object : TypeReference<DowntimeMessageResponse>() {}
            )
        }
    }

    /** GET login/plaid-auth-code */
    suspend fun getPlaidAuthCode(): Try<PlaidAuthorizationCodeResponse, TortanixError> {
        val req = TortanixRequest.get("login", "plaid-auth-code")

        // Parsing is done straight from the byte stream, so the body is not buffered into a String
        // first.
        return tortanix.execute(req) { response ->
            JsonMapperHolder.mapper.readValue(
                response.body!!.byteStream(),
                object : TypeReference<PlaidAuthorizationCodeResponse>() {}
            )
        }
    }

    /** GET login/system-status */
    suspend fun getSystemStatus(): Try<SystemStatusResponse, TortanixError> {
        val req = TortanixRequest.get("login", "system-status")

        return tortanix.execute(req) { response ->
            JsonMapperHolder.mapper.readValue(
                response.body!!.byteStream(),
                object : TypeReference<SystemStatusResponse>() {}
            )
        }
    }

    /** POST login/password */
    suspend fun loginChangePassword(request: LoginChangePasswordRequest): Try<Unit, TortanixError> {
        val req = TortanixRequest.post("login", "password").withBody(request)

        // The empty lambda evaluates to Unit, so a success carries no data and the response body
        // is never read.
        return tortanix.execute(req) { /* nothing to deserialize */ }
    }

    /** POST login/username */
    suspend fun loginChangeUsername(request: LoginChangeUsernameRequest): Try<Unit, TortanixError> {
        val req = TortanixRequest.post("login", "username").withBody(request)

        // Works the same way as the password change: on success, only the Unit outcome is
        // reported.
        return tortanix.execute(req) { /* nothing to deserialize */ }
    }

    /** POST logout without refreshing the session. */
    suspend fun logout(): Try<Unit, TortanixError> {
        // Of the requests in this class, this is the only one marked with doNotRefreshSession.
        val req = TortanixRequest.post("logout").doNotRefreshSession()

        return tortanix.execute(req) { /* nothing to deserialize */ }
    }

    /** GET login/post-steps */
    suspend fun postLoginSteps(): Try<PostLoginStepsResponse, TortanixError> {
        val req = TortanixRequest.get("login", "post-steps")

        // Parses the reply into PostLoginStepsResponse using the same body-stream pattern as the
        // other GET calls.
        return tortanix.execute(req) { response ->
            JsonMapperHolder.mapper.readValue(
                response.body!!.byteStream(),
                object : TypeReference<PostLoginStepsResponse>() {}
            )
        }
    }

}
