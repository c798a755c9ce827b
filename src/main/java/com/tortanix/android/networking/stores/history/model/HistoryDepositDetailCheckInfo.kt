/*
 * Describes one deposited check as a parcelable URL and amount.
 */
package com.tortanix.android.networking.stores.history.model

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class HistoryDepositDetailCheckInfo(
    val url: String,
    val amount: BigDecimal,
) : Parcelable
