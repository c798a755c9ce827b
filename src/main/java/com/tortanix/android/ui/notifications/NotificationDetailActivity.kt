/*
 * Shows one received notification as a list of labelled rows, or an empty-state message when the
 * activity was started without extras. onCreate resolves the notification from the intent extras,
 * inflates the layout, sets up the action bar and then passes the notification's rows to
 * populateDetailRows, which fills the recycler. Pressing back always restarts MainActivity instead
 * of returning to whatever launched this screen.
 */
package com.tortanix.android.ui.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.tortanix.android.MainActivity
import com.tortanix.android.config.app.translate
import com.tortanix.android.model.notifications.ReceivedNotification
import com.tortanix.android.ui.generic.model.DetailRowInfo
import app.databinding.NotificationDetailBinding
import app.cell.OverlineMRCell
import androidx.appcompat.app.AppCompatActivity

class NotificationDetailActivity : AppCompatActivity() {
    private lateinit var binding: NotificationDetailBinding
    /**
     * Filled from the notification in onCreate and left empty when none was found, so nothing is
     * listed.
     */
    private var notificationDetails: List<DetailRowInfo> = emptyList()

    private fun setupActionBar() {
        supportActionBar?.apply {
            // Passing null makes the up indicator fall back to the theme's default icon.
            setHomeAsUpIndicator(null as android.graphics.drawable.Drawable?)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun populateDetailRows() {
        val cells = mutableListOf<OverlineMRCell>()
        if (notificationDetails.isNotEmpty()) {
            for (info in notificationDetails) {
                // Empty or whitespace-only values are skipped; e.g. values "", "  " and "12.50"
                // give a single cell.
                if (!info.value.isBlank()) {
                    cells.add(OverlineMRCell(info.description, info.value))
                }
            }
        }

        // Called even when no cells were built, so the recycler is always given a list, possibly
        // empty.
        binding.recycler.manager.setCells(cells)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.extras
        var receivedNotification: ReceivedNotification? = null
        if (data != null) {
            // A notification parcelled by createIntent wins; otherwise the raw extras themselves
            // are turned into one, so it stays null only when there are no extras at all.
            receivedNotification = data.getParcelable<Parcelable>("FOREGROUND_NOTIFICATION") as? ReceivedNotification
            if (receivedNotification == null) {
                receivedNotification = ReceivedNotification(data)
            }
        }

        // binding is lateinit and must be assigned here before populateDetailRows touches it.
        binding = NotificationDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar()

        if (receivedNotification == null) {
            supportActionBar?.title = "Attention"
            binding.networkOverlay.noDataMessageText = "mobile.ealerts.notification.empty".translate()
            binding.networkOverlay.noData = true
        } else {
            notificationDetails = receivedNotification.notificationDetails
            supportActionBar?.title = receivedNotification.detailTitle()
            binding.preauthInfo.visibility = if (receivedNotification.notificationType == "PRE_AUTHORIZATION")
                View.VISIBLE else View.GONE

            populateDetailRows()
        }
    }

    override fun onBackPressed() {
        // CLEAR_TOP removes activities above an existing MainActivity in its task, and finish
        // drops this screen.
        val intent = Intent(applicationContext, MainActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        startActivity(intent)
        finish()
    }

    companion object {
        fun createIntent(context: Context, notification: ReceivedNotification): Intent {
            val intent = Intent(context, NotificationDetailActivity::class.java)
            intent.putExtra("FOREGROUND_NOTIFICATION", notification)
            return intent
        }
    }

}
