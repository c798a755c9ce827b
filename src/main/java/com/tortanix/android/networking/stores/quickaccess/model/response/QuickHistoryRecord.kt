/*
 * One history entry, with money kept as an exact BigDecimal and dates without a time of day.
 */
package com.tortanix.android.networking.stores.quickaccess.model.response

import java.math.BigDecimal
import java.time.LocalDate

data class QuickHistoryRecord(
  val description: String,
  val amount: BigDecimal,
  val effectiveDate: LocalDate,
  val transactionDate: LocalDate
)
