/*
 * Wraps a single HistoryDepositDetail under a details field as a response payload.
 */
package com.tortanix.android.networking.stores.history.model.response

import com.tortanix.android.networking.stores.history.model.HistoryDepositDetail

data class HistoryDepositDetailResponse(
    val details: HistoryDepositDetail
)
