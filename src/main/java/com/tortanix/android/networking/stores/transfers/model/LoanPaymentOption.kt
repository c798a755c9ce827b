/*
 * Pairs a loan payment option type with its BigDecimal amount.
 */
package com.tortanix.android.networking.stores.transfers.model

import java.math.BigDecimal

data class LoanPaymentOption(
    val type: LoanPaymentOptionType,
    val amount: BigDecimal
)
