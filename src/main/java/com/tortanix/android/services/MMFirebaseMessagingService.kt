/*
 * Handles Firebase Cloud Messaging callbacks for incoming messages and token refreshes. A message
 * with a non-empty data map is copied into a Bundle and wrapped, together with the original
 * RemoteMessage, in a ReceivedNotification. That notification is handed to
 * NotificationFromForegroundActivity by starting it. A new token is stored on the injected
 * NotificationStore first, and only then is syncTokens launched on an IO coroutine.
 */
package com.tortanix.android.services

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tortanix.android.model.notifications.ReceivedNotification
import com.tortanix.android.networking.stores.notifications.NotificationStore
import com.tortanix.android.ui.notifications.NotificationFromForegroundActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logcat.logcat
import org.koin.android.ext.android.inject

class MMFirebaseMessagingService : FirebaseMessagingService() {
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private val notificationStore: NotificationStore by inject()

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // Messages with an empty data map start nothing and are dropped.
        if (data.isNotEmpty()) {
            val bundle = message.toBundle()
            val notification = ReceivedNotification(notificationData = bundle, remoteMessage = message)
            startActivity(NotificationFromForegroundActivity.createIntent(applicationContext, notification))
        }
    }

    override fun onNewToken(token: String) {
        logcat { "New Token: $token" }
        notificationStore.setCurrentToken(token)
        coroutineScope.launch {
            notificationStore.syncTokens()
        }
    }

    private fun RemoteMessage.toBundle(): Bundle {
        // Each data entry becomes a key-value Pair, and the spread passes them as varargs, so
        // every Bundle value is a String.
        val items = data.toList().toTypedArray()
        return bundleOf(*items)
    }
}
