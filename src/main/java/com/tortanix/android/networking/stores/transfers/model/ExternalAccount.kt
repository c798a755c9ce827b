/*
 * Holds an external account's id, number, routing transit, status and type; isDebitOnly defaults
 * to false.
 */
package com.tortanix.android.networking.stores.transfers.model

data class ExternalAccount(
    val id: String,
    val status: ExternalAccountStatus,
    val description: String,
    val account: String,
    val routingTransit: String,
    val accountType: ExternalAccountType,
    val isDebitOnly: Boolean = false
)
