/*
 * Describes a local transfer as source and destination accounts plus an exact BigDecimal amount.
 */
package com.tortanix.android.networking.stores.transfers.model.response

import java.math.BigDecimal

data class LocalTransferResponse(
    val fromAccount: LocalTransferResponseAccount,
    val toAccount: LocalTransferResponseAccount,
    val amount: BigDecimal,
)
