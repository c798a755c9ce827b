/*
 * Wraps one suffix description string and has no field naming the suffix.
 */
package com.tortanix.android.networking.stores.settings.model.request

data class EditSuffixDescriptionRequest(
        val suffixDescription : String
)
