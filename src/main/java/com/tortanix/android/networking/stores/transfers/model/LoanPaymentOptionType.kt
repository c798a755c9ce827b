/*
 * Lists the seven loan payment choices that a LoanPaymentOption's type can name.
 */
package com.tortanix.android.networking.stores.transfers.model

enum class LoanPaymentOptionType {
    SCHEDULED_AMOUNT,
    SCHEDULED_AMOUNT_WITH_PRINCIPAL,
    PRINCIPAL_ONLY,
    STATEMENT_BALANCE,
    PAYOFF,
    PAST_DUE,
    SPECIFY_AMOUNT,
    ;
}
