/*
 * Pairs one suffix with the history records listed under it.
 */
package com.tortanix.android.networking.stores.quickaccess.model.response

data class QuickHistorySuffix(
  val suffix: String,
  val historyRecords: List<QuickHistoryRecord>
)
