/*
 * Wraps a suffix string in a data class with value equality.
 */
package com.tortanix.android.networking.caching

data class HistoryPendingTransactionsKey(val suffix: String)
