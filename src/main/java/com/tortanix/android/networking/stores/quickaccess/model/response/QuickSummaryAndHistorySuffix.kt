/*
 * Carries one suffix's summary fields together with its history records, which
 * QuickSummaryAndHistoryResponse splits apart.
 */
package com.tortanix.android.networking.stores.quickaccess.model.response

import com.tortanix.android.networking.stores.summary.model.SuffixType
import java.math.BigDecimal

data class QuickSummaryAndHistorySuffix(
    val type: SuffixType,
    val suffix: String,
    val suffixColor: String,
    val description: String,
    val balance: BigDecimal,
    val historyRecords: List<QuickHistoryRecord>,
    val loanPaymentInfo: QuickLoanPaymentInfo? = null
)
