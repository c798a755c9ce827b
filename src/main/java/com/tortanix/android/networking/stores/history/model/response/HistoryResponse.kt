/*
 * Groups a month's history records with a suffix; yearMonth defaults to yearMonthISO when omitted.
 */
package com.tortanix.android.networking.stores.history.model.response

import java.time.YearMonth

data class HistoryResponse(
    val yearMonthISO: YearMonth?,
    val suffix: String,
    val records: List<HistoryRecord> = emptyList(),
    val yearMonth: YearMonth? = yearMonthISO
)
