/*
 * Wraps a list of color strings under a single colors field.
 */
package com.tortanix.android.networking.stores.settings.model.response

data class SuffixColorsResponse(
    val colors: List<String>,
)
