package com.tortanix.android.networking.stores.landetor.model.response

/**
 * Response wrapper for [SecureThread]
 *
 * @property [messageThreads] contains list of [SecureThread]
 */
data class SecureThreadResponse(
    val messageThreads: List<SecureThread> = listOf(),
)
