/*
 * Wraps a list of disclosure strings, defaulting to an empty list.
 */
package com.tortanix.android.networking.stores.disclosures.model.response

data class DisclosureListResponse(
    val disclosures: List<String> = emptyList()
)
