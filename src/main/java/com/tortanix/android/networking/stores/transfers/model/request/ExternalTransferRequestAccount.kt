/*
 * Wraps one foreignID string, used as fromAccount by FromExternalTransferRequest.
 */
package com.tortanix.android.networking.stores.transfers.model.request

data class ExternalTransferRequestAccount(
    val foreignID: String
)
