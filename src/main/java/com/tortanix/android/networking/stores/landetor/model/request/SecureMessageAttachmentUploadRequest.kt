/*
 * Attachment to upload as a filename and its raw bytes; the id is a random UUID that Jackson
 * leaves out of serialization.
 */
package com.tortanix.android.networking.stores.landetor.model.request

import com.fasterxml.jackson.annotation.JsonIgnore
import java.util.UUID

data class SecureMessageAttachmentUploadRequest(
    val filename: String,
    val body: ByteArray,
    @JsonIgnore
    val id: String = UUID.randomUUID().toString(),
)
