package com.tortanix.android.networking.stores.settings

import logcat.LogPriority
import logcat.logcat
import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.config.tortanix.PublicConfig
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.settings.model.response.I18nResponse
import com.tortanix.android.networking.stores.settings.model.response.TortanixConfigResponse
import com.tortanix.android.networking.withHeader
import okhttp3.Response
import json.JsonMapperHolder

/**
 * APIs for [PublicConfig], [I18nResponse]
 */
class TortanixConfigAPI(
    private val tortanix: TortanixEngine,
    private val sharedPreferences: SharedPreferencesStore,
) {
    /**
     * Gets the [I18nResponse] response from the API
     *
     * @param [languageTag] to determine translated language type
     * @param [etag] is the overridable value to use for comparison based on caller condition
     * @return [I18nResponse] with any newly updated changes
     * @see I18nResponse
     */
    suspend fun getI18n(languageTag: String, etag: String? = null): Try<I18nResponse?, TortanixError> {
        val request: TortanixRequest = TortanixRequest.get("mobile-i18n", languageTag)
            .withHeader(
                "If-None-Match" to (etag ?: sharedPreferences.i18nEtags?.get(languageTag)),
            )
        return tortanix.execute(request) { response ->
            handleServerI18n(response, languageTag)
        }
    }

    /**
     * Helper function
     *
     * @param [httpResponse] is http response after a http get call to 'mobile-i18n'
     * @param [languageTag] to determine translated language type
     * @return [I18nResponse], or null if the API raises 304 code (server didn't detect new diffs,
     * so local copy is already updated) or the response can't be read.
     */
    private fun handleServerI18n(
        httpResponse: Response,
        languageTag: String,
    ): I18nResponse? {
        // 304 means the server copy still matches the etag that was sent. Returning null tells the
        // caller to keep its local translations. A read failure also returns null, so the caller
        // cannot tell the two cases apart.
        if (httpResponse.code == 304) {
            logcat(LogPriority.INFO) { "mobile-i18n_$languageTag already up to date" }
            return null
        }

        try {
            // The etag is null when the server sends none. I18nResponse then carries a null etag.
            val etag = httpResponse.header("etag") ?: httpResponse.header("ETag")

            // A missing body throws here, and the catch below turns that into null.
            val stream = httpResponse.body!!
                .byteStream()
            val translation = JsonMapperHolder.mapper
                .readValue(stream, object : TypeReference<Map<String, String>>() {})

            return I18nResponse(etag, translation)
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { "Unable to update i18n_$languageTag from server" }
            return null
        }
    }

    /**
     * Gets the [PublicConfig] response from the API
     *
     * @param [etag] is the overridable value to use for comparison based on caller condition
     * @return [TortanixConfigResponse] with any newly updated changes
     */
    suspend fun getPublicConfig(etag: String? = null): Try<TortanixConfigResponse?, TortanixError> {
        val request: TortanixRequest = TortanixRequest.get("tortanix-config")
            .withHeader("If-None-Match" to (etag ?: sharedPreferences.appSettingsEtag))
        return tortanix.execute(request) { response ->
            handleServerConfig(response)
        }
    }

    /**
     * Helper function
     *
     * @param [httpResponse] is http response after a http get call to 'tortanix-config'
     * @return [TortanixConfigResponse], or null if the API raises 304 code (server didn't detect
     * new diffs, so local copy is already updated) or the response can't be read.
     */
    private fun handleServerConfig(httpResponse: Response): TortanixConfigResponse? {
        if (httpResponse.code == 304) {
            logcat(LogPriority.INFO) { "Public config already up to date" }
            return null
        }

        try {
            // The etag is read before the body. The response returns it with the parsed config so
            // it can be sent back next time.
            val etag = httpResponse.header("etag") ?: httpResponse.header("ETag")
            val stream = httpResponse.body!!
                .byteStream()
            val modelConfig = JsonMapperHolder.mapper
                .readValue(stream, object : TypeReference<PublicConfig>() {})
            return TortanixConfigResponse(etag, modelConfig)
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { "Unable to update app settings from server" }
        }
        // Reached only after an exception has been caught, because success returns inside the try.
        return null
    }
}
