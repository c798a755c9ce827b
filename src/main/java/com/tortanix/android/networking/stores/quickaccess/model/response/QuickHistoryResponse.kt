/*
 * Top-level history result, holding one group of records per suffix.
 */
package com.tortanix.android.networking.stores.quickaccess.model.response

data class QuickHistoryResponse(
  val suffixes: List<QuickHistorySuffix>
)
