/*
 * Pairs a suffix string with a favorite flag.
 */
package com.tortanix.android.networking.stores.settings.model.request

data class SetSuffixFavoriteRequest(
        val suffix: String,
        val favorite : Boolean = false
)
