/*
 * Holds the data for a transfer between two local accounts, adding a frequency and a transfer
 * date; as a data class it gets value equality, hashCode and copy from these properties.
 */
package com.tortanix.android.networking.stores.transfers.model.request

import com.tortanix.android.networking.stores.transfers.model.LoanPaymentOptionType
import com.tortanix.android.networking.stores.transfers.model.TransferFrequency
import java.math.BigDecimal
import java.time.LocalDate

/**
 * The last three properties default to null, so callers may leave them out.
 */
data class LocalScheduledTransferRequest(
    val amount: BigDecimal,
    val fromAccount: LocalTransferRequestAccount,
    val toAccount: LocalTransferRequestAccount,
    val frequency: TransferFrequency,
    val transferDate: LocalDate,
    val fromAccountDescription: String? = null,
    val toAccountDescription: String? = null,
    val loanPaymentOption: LoanPaymentOptionType? = null
)
