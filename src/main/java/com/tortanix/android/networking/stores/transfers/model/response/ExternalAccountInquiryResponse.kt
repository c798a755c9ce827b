/*
 * Bundles a list of ExternalAccount entries with boolean flags covering debit-only accounts,
 * external transfers, loan credits and same-day ACH.
 */
package com.tortanix.android.networking.stores.transfers.model.response

import com.tortanix.android.networking.stores.transfers.model.ExternalAccount

/**
 * Every field has a default, so an omitted accounts list becomes empty and each omitted flag
 * becomes false.
 */
data class ExternalAccountInquiryResponse(
    val accounts: List<ExternalAccount> = listOf(),
    val allowDebitOnlyAccounts: Boolean = false,
    val accountCanManageExternalTransfers: Boolean = false,
    val accountIsPastProbationaryPeriod: Boolean = false,
    val allowExternalLoanCredits: Boolean = false,
    val allowSameDayACHO: Boolean = false
)
