/*
 * Parsed single sign-on payload in which every field is nullable and defaults to null. Form fields
 * stay raw JsonNode trees, and only disclosure can be reassigned.
 */
package com.tortanix.android.networking.stores.singlesignon.response

import com.fasterxml.jackson.databind.JsonNode

data class SSOResponse(
    val loginType: SSOLoginType? = null,
    val whisperData: WhisperData? = null,
    val url: String? = null,
    val formData: JsonNode? = null,
    val html: String? = null,
    var disclosure: SSODisclosureData? = null,
    val needFormData: Boolean? = null,
    val formObject: JsonNode? = null,
    val formMessage: String? = null,
)
