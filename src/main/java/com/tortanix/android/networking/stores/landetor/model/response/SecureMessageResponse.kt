/*
 * Messages and attachments for one thread; both lists default to empty, and threadID is required.
 */
package com.tortanix.android.networking.stores.landetor.model.response

data class SecureMessageResponse(
    val messages: List<SecureMessage> = listOf(),
    val attachments: List<SecureMessageAttachment> = listOf(),
    val threadID: String,
)
