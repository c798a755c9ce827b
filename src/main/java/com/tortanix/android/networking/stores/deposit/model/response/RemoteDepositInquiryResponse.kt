package com.tortanix.android.networking.stores.deposit.model.response

import java.math.BigDecimal

data class RemoteDepositInquiryResponse(
        val depositAllowed: Boolean = false,
        val accountTotals: RemoteDepositInquiryAccountTotals = RemoteDepositInquiryAccountTotals(),
        val accountMaximums: RemoteDepositInquiryAccountMaximums = RemoteDepositInquiryAccountMaximums(),
        val depositAmountLimit: BigDecimal = BigDecimal.ZERO,
        val checkCountLimit: Int = 0,
        val depositAccounts: List<RemoteDepositSuffixInfo> = emptyList()
) {
    /**
     * maxCheckAmount and maxMailinAmount are not checked, so a response with only those set
     * reports no limits.
     */
    fun hasLimits(): Boolean =
        with(accountMaximums) {
            maxDailyAmount != null
                    || maxDailyCount != null
                    || maxMonthlyAmount != null
                    || maxMonthlyCount != null
                    || maxOutstandingAmount != null
                    || maxOutstandingCount != null
        }

    /**
     * Compute the maximum allowed deposit amount using the maximums.  This takes the minimum of
     * the daily, monthly, and outstanding amounts, where a missing amount counts as 99999999.
     */
    fun maxAmount(): BigDecimal {
        // Example: daily 500, monthly 2000 and outstanding null gives 500. With all three null the
        // result is 99999999.
        var maxAllowedAmount = accountMaximums.maxDailyAmount ?: BigDecimal.valueOf(99999999)

        // If there are different caps on the daily and monthly amounts, take the minimum one.
        val monthlyAmount = accountMaximums.maxMonthlyAmount ?: BigDecimal.valueOf(99999999)
        // The < operator compares by value, not scale, so 100.0 and 100.00 tie and the earlier cap
        // is kept.
        if (monthlyAmount < maxAllowedAmount) {
            maxAllowedAmount = monthlyAmount
        }
        // If the outstanding amount is null, set it to 99999999.
        val outstandingAmount = accountMaximums.maxOutstandingAmount ?: BigDecimal.valueOf(99999999)
        if (outstandingAmount < maxAllowedAmount) {
            maxAllowedAmount = outstandingAmount
        }

        return maxAllowedAmount
    }
}
