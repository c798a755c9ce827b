/*
 * Pairs an account id with its replacement description text.
 */
package com.tortanix.android.networking.stores.transfers.model.request

data class ExternalAccountEditDescriptionRequest(
    val id: String,
    val newDescription: String
)
