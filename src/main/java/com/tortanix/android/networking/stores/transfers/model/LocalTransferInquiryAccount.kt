/*
 * Holds one account entry from a transfer inquiry as an immutable data class, compared and copied
 * by value.
 */
package com.tortanix.android.networking.stores.transfers.model

import java.math.BigDecimal
import java.time.LocalDate

/**
 * Only accountType, account, suffix and suffixDescription are required; every other field defaults
 * to an empty list, false or null.
 */
data class LocalTransferInquiryAccount(
    val accountType: TransferAccountType,
    val account: String,
    val suffix: String,
    val suffixDescription: String,
    val paymentOptions: List<LoanPaymentOption> = listOf(),
    val isMortgage: Boolean = false,
    val maximumTransferTo: BigDecimal? = null,
    val amountAvailable: BigDecimal? = null,
    val isRegDFeePossible: Boolean = false,
    val regDRemaining: Int? = null,
    val suffixType: TransferSuffixType? = null,
    val loanBalance: BigDecimal? = null,
    val dueDate: LocalDate? = null
)
