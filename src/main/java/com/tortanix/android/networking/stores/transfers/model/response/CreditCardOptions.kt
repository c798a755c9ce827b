/*
 * Credit card settings that default to disabled, with lastDigitsRequired null when unspecified.
 */
package com.tortanix.android.networking.stores.transfers.model.response

data class CreditCardOptions(
    val enabled: Boolean = false,
    val lastDigitsRequired: Int? = null
)
