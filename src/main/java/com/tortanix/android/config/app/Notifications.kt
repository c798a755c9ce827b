/*
 * Registers the app's notification groups and channels, then removes ones no longer used. Groups
 * are created before channels so that each channel's setGroup refers to a group that already
 * exists. Deleting the deprecated IDs on every call clears them from devices where older installs
 * created them. Below Android O the method returns at once because channels do not exist there.
 */
package com.tortanix.android.config.app

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationChannelGroupCompat
import androidx.core.app.NotificationManagerCompat

object Notifications {

    // groups
    private const val GROUP_EALERT = "group_ealert"
    @Deprecated("No longer used")
    private const val GROUP_QUICK_ACCESS = "group_quick_access" // deprecated

    // channels
    private const val CHANNEL_EALERT_ACCOUNT = "ealert_account_channel"
    @Deprecated("No longer used")
    private const val CHANNEL_QUICK_ACCESS_SUMMARY = "quick_access_summary_channel" // deprecated

    // identifiers
    private const val ID_QUICK_ACCESS_SUMMARY = -101

    /**
     * IDs only for deletion. Deleting one that was never created is harmless, so the lists can be
     * applied on every call.
     */
    private val deprecatedGroups = listOf(
        GROUP_QUICK_ACCESS,
    )

    private val deprecatedChannels = listOf(
        CHANNEL_QUICK_ACCESS_SUMMARY,
    )

    fun createChannels(context: Context) {
        // do not create notification channels
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // NotificationChannel APIs were added in API 26, so older devices skip all of this.
            return
        }

        val notificationManager = NotificationManagerCompat.from(context)

        listOf(
            NotificationChannelGroupCompat.Builder(GROUP_EALERT)
                .setName("eAlerts")
                .build(),
        )
            .forEach(notificationManager::createNotificationChannelGroup)

        // Recreating an existing channel ID does not reset the importance the user chose, so
        // calling this at each start is fine.
        listOf(
            NotificationChannelCompat.Builder(CHANNEL_EALERT_ACCOUNT, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName("Account Alerts")
                .setGroup(GROUP_EALERT)
                .build(),
        )
            .forEach(notificationManager::createNotificationChannel)

        // delete deprecated channels and groups
        deprecatedGroups.forEach {
            notificationManager.deleteNotificationChannelGroup(it)
        }

        deprecatedChannels.forEach {
            notificationManager.deleteNotificationChannel(it)
        }
    }}
