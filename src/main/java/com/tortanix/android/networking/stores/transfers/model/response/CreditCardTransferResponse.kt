/*
 * Groups a credit card transfer's source account, destination card account and BigDecimal amount;
 * none is optional.
 */
package com.tortanix.android.networking.stores.transfers.model.response

import java.math.BigDecimal

data class CreditCardTransferResponse(
    val fromAccount: LocalTransferResponseAccount,
    val toAccount: CreditCardTransferResponseAccount,
    val amount: BigDecimal
)
