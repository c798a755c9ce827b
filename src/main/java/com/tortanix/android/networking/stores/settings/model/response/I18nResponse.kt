/*
 * Pairs a map of string keys to string values with an optional etag.
 */
package com.tortanix.android.networking.stores.settings.model.response

data class I18nResponse(
    val etag: String?,
    val i18n: Map<String, String>,
)
