package app.helpers

import android.content.DialogInterface

// By default the button does nothing other than close the alert
data class AlertAction(
    val title: String,
    val action: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> }
)
