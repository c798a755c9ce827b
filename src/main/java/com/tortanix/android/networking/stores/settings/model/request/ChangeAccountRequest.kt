/*
 * Wraps one account string, and data class equality compares only that value.
 */
package com.tortanix.android.networking.stores.settings.model.request

data class ChangeAccountRequest (
    val account: String
)
