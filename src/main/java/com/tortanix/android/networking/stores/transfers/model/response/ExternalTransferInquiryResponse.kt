/*
 * Holds scheduled external transfers; the list defaults to empty when absent.
 */
package com.tortanix.android.networking.stores.transfers.model.response

data class ExternalTransferInquiryResponse(
    val transfers: List<ScheduledExternalTransfer> = emptyList(),
)
