/*
 * Request body that names by filename the attachment to delete.
 */
package com.tortanix.android.networking.stores.landetor.model.request

data class SecureMessageAttachmentDeleteRequest(
    val filename: String,
)
