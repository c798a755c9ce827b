/*
 * Shows a received notification as an alert dialog over a bare activity, closing the activity when
 * the user taps OK or the dialog is dismissed. When the notification reports details, a third
 * button forwards the same notification to NotificationDetailActivity and closes this one.
 * createIntent is the entry point and must supply the notification, since onCreate reads it
 * without a fallback.
 */
package com.tortanix.android.ui.notifications

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.tortanix.android.model.notifications.ReceivedNotification
import app.helpers.createAlertBuilder

class NotificationFromForegroundActivity : Activity() {
    private lateinit var receivedNotification: ReceivedNotification

    companion object {
        fun createIntent(context: Context, receivedNotification: ReceivedNotification): Intent {
            val intent = Intent(context, NotificationFromForegroundActivity::class.java)
            intent.putExtra("RECEIVED_NOTIFICATION_INTENT_KEY", receivedNotification)
            // NEW_TASK lets callers start this activity from a context that is not itself an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        private fun onShowDetailsClicked(activity: NotificationFromForegroundActivity, di: DialogInterface, i: Int) {
            activity.openNotificationDetails()
        }

        private fun finishOnOk(activity: NotificationFromForegroundActivity, di: DialogInterface, i: Int) {
            activity.finish()
        }

        private fun finishOnDismiss(activity: NotificationFromForegroundActivity, di: DialogInterface) {
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the extra is missing; the field must be set here before any dialog button can
        // reach openNotificationDetails.
        receivedNotification = intent.getParcelableExtra("RECEIVED_NOTIFICATION_INTENT_KEY")!!
        createAlertBuilder()
            .setTitle(receivedNotification.title)
            .setMessage(receivedNotification.message)
            .setOnDismissListener { finishOnDismiss(this@NotificationFromForegroundActivity, it) }
            .setPositiveButton("OK") { di, i -> finishOnOk(this@NotificationFromForegroundActivity, di, i) }
            .apply {
                // only show details button if details exist
                if (receivedNotification.hasDetails()) {
                    setNeutralButton("Show Details") { di, i ->
                        onShowDetailsClicked(this@NotificationFromForegroundActivity, di, i)
                    }
                }
            }.show()
    }

    private fun openNotificationDetails() {
        // Re-packs the notification under the detail screen's own extra key, which differs from
        // the one read here.
        val intent = NotificationDetailActivity.createIntent(applicationContext, receivedNotification)
        startActivity(intent)
        finish()
    }

}
