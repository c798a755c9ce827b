/*
 * Wraps a list of scheduled transfers, which is empty when none is given.
 */
package com.tortanix.android.networking.stores.transfers.model.response

data class ScheduledTransfersResponse(
    val transfers: List<ScheduledTransfer> = emptyList()
)
