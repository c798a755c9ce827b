/*
 * Holds one summary suffix: its type, display text, color, description and balance as a
 * BigDecimal.
 */
package com.tortanix.android.ui.summary.model

import com.tortanix.android.networking.stores.summary.model.SuffixType
import java.math.BigDecimal

data class SummarySuffixInfo(
    val type: SuffixType,
    val suffix: String,
    val suffixColor: String,
    val description: String,
    val balance: BigDecimal,
)
