/*
 * Fixed set of transaction categories, one of which every history record carries as its
 * transactionType.
 */
package com.tortanix.android.networking.stores.history.model.response

enum class HistoryTransactionType {
    CREDIT,
    DEBIT,
    DEPOSIT,
    CASH_WITHDRAWAL,
    CHECK_WITHDRAWAL,
    FEE,
    INTEREST,
    DIVIDEND,
    ATM,
    POINT_OF_SALE,
    SERVICE_CHARGE,
    DIRECT_DEPOSIT,
    DIRECT_DEBIT,
    OTHER
}
