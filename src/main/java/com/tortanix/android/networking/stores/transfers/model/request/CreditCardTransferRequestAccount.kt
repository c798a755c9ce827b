/*
 * Identifies the target credit card only by its digits string.
 */
package com.tortanix.android.networking.stores.transfers.model.request

data class CreditCardTransferRequestAccount(
    val creditCardDigits: String
)
