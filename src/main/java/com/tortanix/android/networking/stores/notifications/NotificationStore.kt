/*
 * Tracks the device's push token and keeps the server's view of it in step, wrapping
 * NotificationAPI calls in Cache objects. The current token lives only in memory and is set by the
 * caller, while the stored token is read from shared preferences on every access. A successful
 * token sync, or an inquiry showing push enabled for this device, copies the current token into
 * preferences, so a later syncTokens with the same token succeeds without a request.
 */
package com.tortanix.android.networking.stores.notifications

import com.tortanix.android.networking.error.TortanixError

import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.notifications.model.NotificationSettings
import com.tortanix.android.networking.stores.notifications.model.NotificationTokenSettings
import com.tortanix.android.networking.stores.notifications.model.request.UpdateTokenRequest

internal class NotificationStore(
    private val api: NotificationAPI,
    private val prefs: SharedPreferencesStore,
) {
    private var currentToken: String? = null
    private val storedToken: String? get() = prefs.pushCurrentToken

    private fun createUpdateTokenRequest(): UpdateTokenRequest {
        // Null tokens become empty strings, so with no stored token the request carries "" for it.
        return UpdateTokenRequest(currentToken.orEmpty(), storedToken.orEmpty())
    }

    val notificationInquiry =
        Cache(executeRequest = {
            api.settingsInquiry(
                currentToken,
                prefs.pushCurrentToken
            )
        }, executeOnSuccess = { notificationSettings ->
            if (notificationSettings.deliveryPreferences.pushEnabledForCurrentDevice) {
                storeCurrentToken()
            }
        })
    private val deleteResult = Cache<Unit>(executeRequest = {
        api.disableTokens(createUpdateTokenRequest())
    })
    private val syncResult = Cache<Unit>(
        executeOnSuccess = { storeCurrentToken() },
        executeRequest = { api.updateToken(createUpdateTokenRequest()) }
    )

    fun clear() {
        notificationInquiry.clearData()
        deleteResult.clearData()
        syncResult.clearData()
    }

    fun createTokenSettingsRequest(): NotificationTokenSettings {
        return NotificationTokenSettings(
            currentToken,
            storedToken,
        )
    }

    suspend fun disablePush() = deleteResult.clearAndGetData()
    fun getCurrentToken() = currentToken

    fun setCurrentToken(currentToken: String?) {
        this.currentToken = currentToken
    }

    fun storeCurrentToken() {
        // A null current token leaves preferences untouched rather than clearing them.
        currentToken?.let { prefs.pushCurrentToken = it }
    }

    // Only contacts the server when the current token differs from the stored one.
    suspend fun syncTokens(): Try<Unit, TortanixError> {
        // Two null tokens also count as equal; a current token of "b" against a stored "a"
        // triggers an update, and its success writes "b" to preferences.
        return if (storedToken != currentToken) {
            syncResult.clearAndGetData()
        } else {
            Try.Success(Unit)
        }
    }
}
