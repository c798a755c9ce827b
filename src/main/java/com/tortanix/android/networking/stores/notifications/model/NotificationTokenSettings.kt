/*
 * Two nullable token strings, both null unless given at construction.
 */
package com.tortanix.android.networking.stores.notifications.model

data class NotificationTokenSettings(
    val currentToken: String? = null,
    val storedToken: String? = null
)
