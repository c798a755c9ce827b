/*
 * Assembles a QuickAccessSettingsViewModel for Koin from four scope lookups: the quick-access
 * store, the disclosure store, the account summary store and a NeoDisclosureViewModel.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import com.tortanix.android.ui.quickaccess.model.QuickAccessSettingsViewModel
import org.koin.core.parameter.ParametersHolder

class QuickAccessSettingsFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val quickAccessStore = scope.get<QuickAccessStore>()
        val neoDisclosureStore = scope.get<DisclosureStore>()
        val accountSummaryStore = scope.get<AccountSummaryStore>()
        // Both a DisclosureStore and a NeoDisclosureViewModel are injected. The disclosure
        // ViewModel is resolved from the scope like the stores, so whether it is shared with other
        // screens depends on how that type is defined in the scope.
        val disclosureViewModel = scope.get<NeoDisclosureViewModel>()
        return QuickAccessSettingsViewModel(
            quickAccessStore,
            neoDisclosureStore,
            accountSummaryStore,
            disclosureViewModel
        )
    }
}
