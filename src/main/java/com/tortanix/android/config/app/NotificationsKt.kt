/*
 * Builds NotificationCompat builders for a channel and applies an optional configuration block.
 * notification returns the finished Notification.
 */
@file:JvmName("NotificationsKt")

package com.tortanix.android.config.app

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat

fun Context.notification(channelId: String, block: (NotificationCompat.Builder.() -> Unit)?): Notification =
    notificationBuilder(channelId, block)
        .build()

fun Context.notificationBuilder(channelId: String, block: (NotificationCompat.Builder.() -> Unit)? = null) =
    NotificationCompat.Builder(this, channelId).apply {
        // A null block leaves the builder holding only its context and channel ID.
        block?.invoke(this)
    }
