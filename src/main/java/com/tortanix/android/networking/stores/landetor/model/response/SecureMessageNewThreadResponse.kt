/*
 * Response body holding exactly one SecureThread in its thread property.
 */
package com.tortanix.android.networking.stores.landetor.model.response

data class SecureMessageNewThreadResponse(
    val thread: SecureThread,
)
