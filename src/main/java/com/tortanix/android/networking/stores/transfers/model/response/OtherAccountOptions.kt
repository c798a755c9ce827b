/*
 * Holds two flags, enabled and last-name-required, both false unless set.
 */
package com.tortanix.android.networking.stores.transfers.model.response

data class OtherAccountOptions(
    val enabled: Boolean = false,
    val lastNameRequired: Boolean = false,
)
