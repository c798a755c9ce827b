/*
 * Groups ineligible suffixes into destination and source lists, each defaulting to empty.
 */
package com.tortanix.android.networking.stores.transfers.model.response

data class IneligibleTransferSuffixResponse(
    val toSuffixes: List<IneligibleTransferSuffix> = emptyList(),
    val fromSuffixes: List<IneligibleTransferSuffix> = emptyList(),
)
