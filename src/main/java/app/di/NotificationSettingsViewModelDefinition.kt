package app.di

import am.b_2
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.notifications.NotificationAPI
import com.tortanix.android.networking.stores.notifications.NotificationStore
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.ui.notifications.model.NotificationSettingsViewModel
import vj.p_2
import xl.a_2

/**
 * Returns ViewModel rather than Any, so callers get a ViewModel without casting.
 */
class NotificationSettingsViewModelDefinition : p_2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, parameters: a_2): ViewModel {
        // Arguments are positional and must follow the constructor's parameter order.
        return NotificationSettingsViewModel(
            scope.f(NotificationAPI::class, null, null),
            scope.f(NotificationStore::class, null, null),
            scope.f(AccountSummaryStore::class, null, null)
        )
    }
}
