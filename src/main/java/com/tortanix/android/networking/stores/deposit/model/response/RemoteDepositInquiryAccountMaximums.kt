/*
 * Holds an account's optional deposit caps: amounts as BigDecimal, counts as Int, each null when
 * not given.
 */
package com.tortanix.android.networking.stores.deposit.model.response

import java.math.BigDecimal

/**
 * maxAmount treats a null daily, monthly or outstanding amount as 99999999.
 */
class RemoteDepositInquiryAccountMaximums(
        val maxMailinAmount: BigDecimal? = null,
        val maxDailyAmount: BigDecimal? = null,
        val maxMonthlyAmount: BigDecimal? = null,
        val maxOutstandingAmount: BigDecimal? = null,
        val maxCheckAmount: BigDecimal? = null,
        val maxDailyCount: Int? = null,
        val maxMonthlyCount: Int? = null,
        val maxOutstandingCount: Int? = null
)
