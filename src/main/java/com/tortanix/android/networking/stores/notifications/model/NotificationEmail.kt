/*
 * Email address paired with a flag; only the flag can change after construction.
 */
package com.tortanix.android.networking.stores.notifications.model

data class NotificationEmail(
    val address: String,
    var pushEnabled: Boolean)
