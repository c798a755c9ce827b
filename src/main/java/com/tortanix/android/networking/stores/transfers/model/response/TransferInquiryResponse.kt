/*
 * Holds the answer to a transfer inquiry: the local and external accounts that can send or receive
 * a transfer, feature flags, option objects and beyond-transfer settings. Every property has a
 * default, so an instance can be built from any subset of fields. The only behavior,
 * getDescription, reads just the two local account lists.
 */
package com.tortanix.android.networking.stores.transfers.model.response

import com.tortanix.android.networking.stores.transfers.model.ExternalTransferInquiryAccount
import com.tortanix.android.networking.stores.transfers.model.LocalTransferInquiryAccount
import java.math.BigDecimal

/**
 * Lists and map default to empty, flags to false, the option objects to fresh instances, and the
 * beyond amount and key to null.
 */
data class TransferInquiryResponse(
    val localTransferFromAccounts: List<LocalTransferInquiryAccount> = emptyList(),
    val localTransferToAccounts: List<LocalTransferInquiryAccount> = emptyList(),
    val externalTransferFromAccounts: List<ExternalTransferInquiryAccount> = emptyList(),
    val externalTransferToAccounts: List<ExternalTransferInquiryAccount> = emptyList(),
    val externalAccountsAllowedOnAccount: Boolean = false,
    val accountPastExternalProbationaryPeriod: Boolean = false,
    val creditCardOptions: CreditCardOptions = CreditCardOptions(),
    val otherAccountOptions: OtherAccountOptions = OtherAccountOptions(),
    val allowCustomDescriptions: Boolean = false,
    val availableAccountNames: Map<Int, String> = emptyMap(),
    val hasUnverifiedExternalAccounts: Boolean = false,
    val allowSameDayACHO: Boolean = false,
    val allowBeyondTransferToShares: Boolean = false,
    val allowBeyondTransferToLoans: Boolean = false,
    val maxBeyondTransferAmount: BigDecimal? = null,
    val beyondAPIKey: String? = null,
    val beyondDevMode: Boolean = false
 ) {

    // Looks in the "from" accounts first, then the "to" accounts; empty if neither matches.
    fun getDescription(account: String, suffix: String) : String {
        // Both account and suffix must match, and the first match in list order wins. A "from"
        // match whose suffixDescription is null still falls through, because the safe call yields
        // null. For example, a "from" entry with a null description and a "to" entry with
        // "Savings" returns "Savings".
        return localTransferFromAccounts.find { it.account == account && it.suffix == suffix }?.suffixDescription
            ?: localTransferToAccounts.find { it.account == account && it.suffix == suffix }?.suffixDescription
            ?: ""
    }
}
