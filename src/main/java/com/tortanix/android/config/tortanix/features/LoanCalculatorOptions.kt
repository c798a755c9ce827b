package com.tortanix.android.config.tortanix.features

import java.math.BigDecimal

/**
 * Options for the loan calculator
 */
data class LoanCalculatorOptions(
    val interestRate: Double = 4.0,
    val loanAmount: BigDecimal = BigDecimal("25000"),
    val loanType: Int = 1
): TortanixFeature()
