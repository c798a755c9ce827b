/*
 * Mutable push flag and email list, defaulting to disabled and empty.
 */
package com.tortanix.android.networking.stores.notifications.model

data class NotificationDeliveryPreferences(
    var pushEnabledForCurrentDevice: Boolean = false,
    var emailAddresses: List<NotificationEmail> = emptyList()
)
