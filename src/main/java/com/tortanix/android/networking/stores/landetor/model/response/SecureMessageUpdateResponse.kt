/*
 * A list of messages plus a refresh flag, defaulting to empty and false.
 */
package com.tortanix.android.networking.stores.landetor.model.response

data class SecureMessageUpdateResponse(
    val messages: List<SecureMessage> = listOf(),
    val refresh: Boolean = false
)
