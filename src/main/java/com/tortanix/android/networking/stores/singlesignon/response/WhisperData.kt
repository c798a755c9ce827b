/*
 * Whisper payload: formData defaults to an empty map and the other fields to null.
 */
package com.tortanix.android.networking.stores.singlesignon.response

data class WhisperData(
    val url: String? = null,
    val html: String? = null,
    val formData: Map<String, String> = emptyMap(),
    val extraData: Map<String, String>? = null
)
