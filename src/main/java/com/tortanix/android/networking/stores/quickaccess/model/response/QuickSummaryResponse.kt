/*
 * Holds the suffixes for the quick summary, built either directly or from a full SummaryResponse.
 */
package com.tortanix.android.networking.stores.quickaccess.model.response

import com.tortanix.android.networking.stores.summary.model.response.SummaryResponse

data class QuickSummaryResponse(
    val suffixes: List<QuickSuffixInfo>
) {
    /**
     * Maps each suffix in order: suffixType becomes type, and the loan details come from that
     * suffix's quickLoanPaymentInfo().
     */
    constructor(summary: SummaryResponse) : this(
        summary.suffixes.map {
            QuickSuffixInfo(
                type = it.suffixType,
                suffix = it.suffix,
                suffixColor = it.suffixColor,
                description = it.description,
                balance = it.balance,
                loanPaymentInfo = it.quickLoanPaymentInfo()
            )
        }
    )
}
