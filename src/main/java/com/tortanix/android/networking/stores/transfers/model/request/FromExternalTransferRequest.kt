/*
 * Describes moving an exact BigDecimal amount from an external account, referenced by foreignID,
 * to a LocalTransferRequestAccount on a date with a frequency.
 */
package com.tortanix.android.networking.stores.transfers.model.request

import com.tortanix.android.networking.stores.transfers.model.LoanPaymentOptionType
import com.tortanix.android.networking.stores.transfers.model.TransferFrequency
import java.math.BigDecimal
import java.time.LocalDate

data class FromExternalTransferRequest(
    val amount: BigDecimal,
    val fromAccount: ExternalTransferRequestAccount,
    val toAccount: LocalTransferRequestAccount,
    val transferDate: LocalDate,
    val frequency: TransferFrequency,
    val description: String? = null,
    val loanPaymentOption: LoanPaymentOptionType? = null
)
