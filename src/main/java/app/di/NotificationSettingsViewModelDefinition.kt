/*
 * Koin definition that builds a NotificationSettingsViewModel from the notification API and store
 * plus the AccountSummaryStore, all resolved from scope, with parameters left unread.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.notifications.NotificationAPI
import com.tortanix.android.networking.stores.notifications.NotificationStore
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.ui.notifications.model.NotificationSettingsViewModel
import org.koin.core.parameter.ParametersHolder

class NotificationSettingsViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // AccountSummaryStore is also requested by the summary view model's definition, so both
        // can receive the same instance if the scope keeps one.
        return NotificationSettingsViewModel(
            scope.get<NotificationAPI>(),
            scope.get<NotificationStore>(),
            scope.get<AccountSummaryStore>()
        )
    }
}
