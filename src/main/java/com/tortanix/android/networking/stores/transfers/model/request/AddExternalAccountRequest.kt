/*
 * Holds the fields sent to add an external account.
 */
package com.tortanix.android.networking.stores.transfers.model.request

import com.tortanix.android.networking.stores.transfers.model.ExternalAccountType

/**
 * The disclosure and debit-only flags both default to false when omitted.
 */
data class AddExternalAccountRequest(
    val description: String,
    val account: String,
    val routingTransit: String,
    val accountType: ExternalAccountType,
    val disclosureShownToUser : Boolean = false,
    val isDebitOnly: Boolean = false,
)
