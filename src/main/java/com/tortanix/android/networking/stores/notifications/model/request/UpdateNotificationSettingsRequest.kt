/*
 * Carries new notification settings with optional token settings as one request; a null
 * tokenSettings leaves the request with notification settings only.
 */
package com.tortanix.android.networking.stores.notifications.model.request

import com.tortanix.android.networking.stores.notifications.model.NotificationSettings
import com.tortanix.android.networking.stores.notifications.model.NotificationTokenSettings

internal data class UpdateNotificationSettingsRequest(
    val notificationSettings: NotificationSettings,
    val tokenSettings: NotificationTokenSettings?
)
