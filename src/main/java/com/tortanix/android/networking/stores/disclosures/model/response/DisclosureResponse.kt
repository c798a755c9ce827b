/*
 * Wraps a single disclosure string, which defaults to empty.
 */
package com.tortanix.android.networking.stores.disclosures.model.response

data class DisclosureResponse(
    val disclosure: String = ""
)
