/*
 * Koin definition that assembles a SummaryViewModel from seven scope-resolved dependencies:
 * configuration, the message center API and store, the account summary, single sign-on and account
 * settings stores, and the multi-factor API. Parameters are not read, and each dependency is
 * looked up by type when invoke runs.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.messagecenter.MessageCenterAPI
import com.tortanix.android.networking.stores.messagecenter.MessageCenterStore
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.networking.stores.settings.AccountSettingsStore
import com.tortanix.android.networking.stores.singlesignon.SingleSignOnStore
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.ui.summary.SummaryViewModel
import org.koin.core.parameter.ParametersHolder

class SummaryViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Arguments are positional; keep them in the constructor's order when adding or removing a
        // dependency.
        return SummaryViewModel(
            scope.get<TortanixConfig>(),
            scope.get<MessageCenterAPI>(),
            scope.get<MessageCenterStore>(),
            scope.get<AccountSummaryStore>(),
            scope.get<SingleSignOnStore>(),
            scope.get<AccountSettingsStore>(),
            scope.get<MultiFactorAuthenticationAPI>()
        )
    }
}
