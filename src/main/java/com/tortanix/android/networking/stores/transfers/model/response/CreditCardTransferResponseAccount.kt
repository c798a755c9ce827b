/*
 * Destination side of a credit card transfer, holding only card digits, null by default.
 */
package com.tortanix.android.networking.stores.transfers.model.response

data class CreditCardTransferResponseAccount(
    val creditCardDigits: String? = null
)
