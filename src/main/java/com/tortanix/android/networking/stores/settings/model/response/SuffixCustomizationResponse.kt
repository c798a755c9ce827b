/*
 * Wraps a list of SuffixCustomization entries under one suffixes field.
 */
package com.tortanix.android.networking.stores.settings.model.response

data class SuffixCustomizationResponse(
    val suffixes: List<SuffixCustomization>,
)
