/*
 * Wraps only the id that the verification-amounts request targets.
 */
package com.tortanix.android.networking.stores.transfers.model.request

data class CreateVerificationAmountsForDebitOnlyExternalRequest(
    val id: String,
)
