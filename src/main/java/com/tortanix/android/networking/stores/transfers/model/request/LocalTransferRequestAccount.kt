/*
 * Identifies one side of a local transfer by account and suffix, with otherLastName defaulting to
 * null.
 */
package com.tortanix.android.networking.stores.transfers.model.request

data class LocalTransferRequestAccount(
    val account: String,
    val suffix: String,
    val otherLastName: String? = null
)
