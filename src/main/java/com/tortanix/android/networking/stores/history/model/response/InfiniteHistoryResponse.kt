/*
 * Pairs a suffix string with its history records, which default to an empty list.
 */
package com.tortanix.android.networking.stores.history.model.response

data class InfiniteHistoryResponse(
    val suffix: String,
    val records: List<InfiniteHistoryRecord> = listOf()
)
