package app.notifications.savingsgoals

import com.tortanix.android.ui.notifications.model.NotificationSettingsViewModel

/**
 * Represents a function that dismisses a dialog in the notification settings.
 */
class DismissDialogAction(private val viewModel: NotificationSettingsViewModel) : Function0<Unit> {
    
    /**
     * Lets the dismiss call be passed anywhere a () -> Unit is expected.
     */
    override fun invoke() {
        viewModel.dismissDialog()
    }
}
