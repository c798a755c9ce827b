/*
 * Wraps the pending transaction list, which is empty when none is supplied.
 */
package com.tortanix.android.networking.stores.history.model.response

data class PendingTransactionResponse(
    val pendingTransactions: List<PendingTransaction> = listOf()
)
