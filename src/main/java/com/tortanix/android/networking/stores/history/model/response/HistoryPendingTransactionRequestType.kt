/*
 * Lists the two request kinds, PENDINGACH and TRANSACTION; it has no other behavior.
 */
package com.tortanix.android.networking.stores.history.model.response

enum class HistoryPendingTransactionRequestType {
    PENDINGACH, TRANSACTION;
}
