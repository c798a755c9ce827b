/*
 * Holds a parcelable deposit breakdown whose net total is computed lazily and left out of the
 * parcel.
 */
package com.tortanix.android.networking.stores.history.model

import android.os.Parcelable
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class HistoryDepositDetail(
    val cashAmount: BigDecimal? = null,
    val checkAmount: BigDecimal? = null,
    val cashBack: BigDecimal? = null,
    val checkInfo: List<HistoryDepositDetailCheckInfo> = emptyList(),
    val checkDistribution: List<HistoryDepositDetailDistribution> = emptyList(),
) : Parcelable {

    /**
     * Check plus cash minus the absolute cash back, with nulls counted as zero; check 100.00, cash
     * 20.00 and cash back -5.00 give 115.00, at a scale of at least 2.
     */
    @IgnoredOnParcel
    val depositTotal: BigDecimal by lazy {
        BigDecimal.ZERO
            .setScale(2, RoundingMode.HALF_UP)
            .add(checkAmount ?: BigDecimal.ZERO)
            .add(cashAmount ?: BigDecimal.ZERO)
            .subtract(cashBack?.abs() ?: BigDecimal.ZERO)
    }
}
