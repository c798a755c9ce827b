/*
 * Request body that carries only the text of a reply.
 */
package com.tortanix.android.networking.stores.landetor.model.request

data class SecureMessageReplyRequest(
    val replyMessage: String,
)
