/*
 * Describes paying a credit card from a local account.
 */
package com.tortanix.android.networking.stores.transfers.model.request

import java.math.BigDecimal

/**
 * fromAccountDescription defaults to null when not given.
 */
data class CreditCardTransferRequest(
    val amount: BigDecimal,
    val fromAccount: LocalTransferRequestAccount,
    val toAccount: CreditCardTransferRequestAccount,
    val fromAccountDescription: String? = null,
)
