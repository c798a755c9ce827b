/*
 * Holds one history entry's description, date and amount as an immutable value.
 */
package com.tortanix.android.ui.quickaccess.widget.model

import java.math.BigDecimal
import java.time.LocalDate

data class QuickAccessWidgetHistoryItem(
    val description: String,
    val transactionTime: LocalDate,
    val amount: BigDecimal
)
