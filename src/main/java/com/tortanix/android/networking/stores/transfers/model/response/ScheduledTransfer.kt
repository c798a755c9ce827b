/*
 * Holds a scheduled transfer between two accounts, each given by an account string and a suffix,
 * and builds an edit request from it. Both descriptions, the maintainable flag and the loan
 * payment option can be left out and then take their defaults.
 */
package com.tortanix.android.networking.stores.transfers.model.response

import com.tortanix.android.networking.stores.transfers.model.LoanPaymentOptionType
import com.tortanix.android.networking.stores.transfers.model.TransferFrequency
import com.tortanix.android.networking.stores.transfers.model.request.EditScheduledTransferRequest
import java.math.BigDecimal
import java.time.LocalDate

data class ScheduledTransfer(
    val toDescription: String? = null,
    val fromDescription: String? = null,
    val toAccount: String,
    val toSuffix: String,
    val fromAccount: String,
    val fromSuffix: String,
    val amount: BigDecimal,
    val nextPostDateISO: LocalDate,
    val frequency: TransferFrequency,
    val isMaintainable: Boolean = false,
    val id: String,
    val loanPaymentOption: LoanPaymentOptionType? = null,
) {
    /**
     * Copies id, frequency, amount and next post date unchanged, and turns a null description into
     * an empty string, so neither description in the request is null.
     */
    fun asEditRequest(): EditScheduledTransferRequest =
        EditScheduledTransferRequest(
            id = id,
            frequency = frequency,
            amount = amount,
            nextPostDateISO = nextPostDateISO,
            fromDescription = fromDescription ?: "",
            toDescription = toDescription ?: "",
        )
}
