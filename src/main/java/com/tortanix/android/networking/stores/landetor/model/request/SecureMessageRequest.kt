/*
 * New message with subject and text; attachments is null unless given.
 */
package com.tortanix.android.networking.stores.landetor.model.request

data class SecureMessageRequest(
    val message: String,
    val subject: String,
    val attachments: List<SecureMessageAttachmentUploadRequest>? = null,
)
