/*
 * Describes an account offered for an external transfer, identified by foreignID; debit-only
 * defaults to false.
 */
package com.tortanix.android.networking.stores.transfers.model

data class ExternalTransferInquiryAccount(
    val accountType: TransferAccountType,
    val description: String,
    val foreignID: String,
    val isDebitOnly: Boolean = false
)
