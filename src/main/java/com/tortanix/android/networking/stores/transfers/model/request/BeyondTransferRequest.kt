/*
 * Bundles the amount, fee id, auth token and destination account for a transfer request.
 */
package com.tortanix.android.networking.stores.transfers.model.request

import java.math.BigDecimal

data class BeyondTransferRequest(
    val feeGuid: String,
    val amount: BigDecimal,
    val authToken: String,
    val toAccount: LocalTransferRequestAccount,
)
