/*
 * Pairs a suffix with a color that is kept as a free-form string.
 */
package com.tortanix.android.networking.stores.settings.model.request

data class SetSuffixColorRequest(
        val suffix: String,
        val color : String
)
