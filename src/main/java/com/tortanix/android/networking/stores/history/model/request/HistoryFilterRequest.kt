/*
 * Pairs a suffix string with a HistoryFilterInfo as one immutable request value.
 */
package com.tortanix.android.networking.stores.history.model.request

data class HistoryFilterRequest(
    val suffix: String,
    val filterInfo: HistoryFilterInfo
)
