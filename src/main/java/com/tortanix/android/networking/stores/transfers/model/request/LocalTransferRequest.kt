/*
 * Holds the data for a transfer between two local accounts, with no date or frequency, as a
 * value-equal data class.
 */
package com.tortanix.android.networking.stores.transfers.model.request

import java.math.BigDecimal

/**
 * additionalPrincipalAmount defaults to null but sits before required properties, so callers who
 * omit it must pass the later ones by name.
 */
data class LocalTransferRequest(
    val amount: BigDecimal,
    val additionalPrincipalAmount: BigDecimal? = null,
    val fromAccount: LocalTransferRequestAccount,
    val toAccount: LocalTransferRequestAccount,
    val fromAccountDescription: String? = null,
    val toAccountDescription: String? = null
)
