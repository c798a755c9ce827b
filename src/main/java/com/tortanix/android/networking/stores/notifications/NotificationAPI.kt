/*
 * Sends the app's push-notification requests to the server's "notifications" endpoints through
 * TortanixEngine and returns each outcome as a Try holding either a value or a TortanixError. Each
 * method builds a TortanixRequest, attaches a JSON body or query parameters, and hands execute a
 * handler that turns the raw response into the result; only the settings inquiry reads the
 * response body.
 */
package com.tortanix.android.networking.stores.notifications

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.notifications.model.NotificationSettings
import com.tortanix.android.networking.stores.notifications.model.NotificationTokenSettings
import com.tortanix.android.networking.stores.notifications.model.request.UpdateNotificationSettingsRequest
import com.tortanix.android.networking.stores.notifications.model.request.UpdateTokenRequest
import com.tortanix.android.networking.withBody
import com.tortanix.android.networking.withQueryParams
import json.JsonMapperHolder

internal class NotificationAPI(private val tortanix: TortanixEngine) {
    suspend fun disableTokens(disableTokenRequest: UpdateTokenRequest): Try<Unit, TortanixError> {
        val request = TortanixRequest.post("notifications", "disable")
            .withBody(disableTokenRequest)
        // The empty handler reads nothing from the response, so a success carries Unit.
        return tortanix.execute(request) {}
    }
    /**
     * Both tokens go out as query parameters under their own names, and the caller may pass null
     * for either one.
     */
    suspend fun settingsInquiry(currentToken: String?, storedToken: String?): Try<NotificationSettings, TortanixError> {
        val request = TortanixRequest.get("notifications")
            .withQueryParams(
                "currentToken" to currentToken,
                "storedToken" to storedToken,
            )
        return tortanix.execute(request) {
            // The body is required here: the !! throws when the response has none, and Jackson
            // reads the JSON stream straight into NotificationSettings.
            JsonMapperHolder.mapper.readValue(
                it.body!!.byteStream(),
                object : TypeReference<NotificationSettings>() {},
            )
        }
    }

    suspend fun updateSettings(
        notificationSettings: NotificationSettings,
        tokenSettings: NotificationTokenSettings,
    ): Try<Unit, TortanixError> {
        // Settings and token information travel together in one body posted to the bare
        // "notifications" path.
        val body = UpdateNotificationSettingsRequest(notificationSettings, tokenSettings)
        val request = TortanixRequest.post("notifications")
            .withBody(body)
        return tortanix.execute(request) {}
    }

    suspend fun updateToken(updateTokenRequest: UpdateTokenRequest): Try<Unit, TortanixError> {
        val request = TortanixRequest.post("notifications", "update-token")
            .withBody(updateTokenRequest)
        return tortanix.execute(request) {}
    }
}
