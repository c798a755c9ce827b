/*
 * Holds optional history filter criteria: nullable date, amount and check-number bounds, an
 * optional keyword, and separate deposit and withdrawal toggles.
 */
package com.tortanix.android.networking.stores.history.model.request

import java.math.BigDecimal
import java.math.BigInteger
import java.time.LocalDate

/**
 * Built with no arguments, it has every bound and the keyword null and both toggles true.
 */
data class InfiniteHistoryFilterInfo(
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
    val amountLow: BigDecimal? = null,
    val amountHigh: BigDecimal? = null,
    val checkLow: BigInteger? = null,
    val checkHigh: BigInteger? = null,
    val depositsEnabled: Boolean = true,
    val withdrawalsEnabled: Boolean = true,
    val keyword: String? = null,
)
