/*
 * Combines a suffix and InfiniteHistoryFilterInfo criteria with optional paging fields into one
 * immutable request.
 */
package com.tortanix.android.networking.stores.history.model.request

data class InfiniteHistoryRequest(
    val suffix: String,
    val filterInfo: InfiniteHistoryFilterInfo,
    val lowXnft: String? = null,
    val highXnft: String? = null,
    val limit: Int? = null
)
