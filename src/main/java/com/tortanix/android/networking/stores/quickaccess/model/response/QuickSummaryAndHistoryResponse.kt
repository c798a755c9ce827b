/*
 * Turns one combined response into a history view and a summary view of the same suffixes, each
 * keeping their order and count.
 */
package com.tortanix.android.networking.stores.quickaccess.model.response

data class QuickSummaryAndHistoryResponse(
    val suffixes: List<QuickSummaryAndHistorySuffix>
) {
    /**
     * Keeps only each suffix's label and history records.
     */
    fun asQuickHistory(): QuickHistoryResponse =
        QuickHistoryResponse(
            suffixes.map { suffix ->
                QuickHistorySuffix(
                    suffix.suffix,
                    suffix.historyRecords
                )
            }
        )

    fun asQuickSummary(): QuickSummaryResponse =
        QuickSummaryResponse(
            suffixes.map { suffix ->
                with(suffix) {
                    // Copies every field except historyRecords. Inside with, this.suffix is needed
                    // because a bare suffix would refer to the lambda parameter.
                    QuickSuffixInfo(
                        type = type,
                        suffix = this.suffix,
                        suffixColor = suffixColor,
                        description = description,
                        balance = balance,
                        loanPaymentInfo = loanPaymentInfo
                    )
                }
            }
        )
}
