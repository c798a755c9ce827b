/*
 * Carries one account number and suffix with a reason string, all required.
 */
package com.tortanix.android.networking.stores.transfers.model.response

data class IneligibleTransferSuffix(
    val accountNumber: String,
    val suffix: String,
    val reason: String,
)
