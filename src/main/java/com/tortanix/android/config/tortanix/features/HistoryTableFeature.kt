package com.tortanix.android.config.tortanix.features

/**
 * Only showPendingTransactions defaults to true; every other flag, including
 * enablePaginatedHistory, defaults to false.
 */
data class HistoryTableFeature(
    /**
     * Swaps the colors used for loan history rows
     */
    val swapLoanHistoryColor: Boolean = false,
    /**
     * Determines if pending transactions are shown.
     */
    val showPendingTransactions: Boolean = true,
    /**
     * Determines if the effective date is shown in the history table.
     */
    val showEffectiveDateInHistoryTable: Boolean = false,
    /**
     * Determines if history table has an interactable deposit summary feature
     */
    val depositSummaryEnabled: Boolean = false,
    val enablePaginatedHistory: Boolean = false
): TortanixFeature()
