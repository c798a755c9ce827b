/*
 * Describes one pending transaction, which may carry ACH or hold details.
 */
package com.tortanix.android.networking.stores.history.model.response

import com.tortanix.android.networking.stores.holds.model.response.HoldData
import com.tortanix.android.networking.stores.holds.model.response.PendingACHData

import java.math.BigDecimal

/**
 * Both detail fields default to null, and nothing here ties which of them is set to the type
 * value.
 */
data class PendingTransaction(

    val amount: BigDecimal,
    val type: HistoryPendingTransactionRequestType,
    val description: String,
    val pendingACH: PendingACHData? = null,
    val hold: HoldData? = null )
