/*
 * Holds a loan's payment amount and due date, plus an optional delinquent amount that defaults to
 * null.
 */
package com.tortanix.android.networking.stores.quickaccess.model.response

import java.math.BigDecimal
import java.time.LocalDate

data class QuickLoanPaymentInfo(
    val paymentAmount: BigDecimal,
    val delinquentAmount: BigDecimal? = null,
    val dueDate: LocalDate
)
