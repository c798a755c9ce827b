/*
 * Holds an account's running daily, monthly and outstanding deposit totals, each zero by default.
 */
package com.tortanix.android.networking.stores.deposit.model.response

import java.math.BigDecimal

/**
 * Fields are var, so equals and hashCode shift when a total changes.
 */
data class RemoteDepositInquiryAccountTotals(
        var dailyAmount: BigDecimal = BigDecimal.ZERO,
        var monthlyAmount: BigDecimal = BigDecimal.ZERO,
        var outstandingAmount: BigDecimal = BigDecimal.ZERO,
        var dailyCount: Int = 0,
        var monthlyCount: Int = 0,
        var outstandingCount: Int = 0
)
