/*
 * Defaults to an empty list, so the no-argument form holds no messages.
 */
package com.tortanix.android.networking.stores.messagecenter.model.response

data class MessageCenterResponse(
    val messages: List<MessageCenterMessage> = listOf()
)
