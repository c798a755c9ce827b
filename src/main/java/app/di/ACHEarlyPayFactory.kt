/*
 * Builds the ACH early-pay screen's ViewModel for Koin. invoke pulls the account settings API, the
 * account settings store and the disclosure store from the scope by type, then hands them to
 * ACHEarlyPayViewModel.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import com.tortanix.android.networking.stores.settings.AccountSettingsStore
import com.tortanix.android.ui.ach.model.ACHEarlyPayViewModel
import org.koin.core.parameter.ParametersHolder

class ACHEarlyPayFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val accountSettingsAPI = scope.get<AccountSettingsAPI>()
        val accountSettingsStore = scope.get<AccountSettingsStore>()
        val disclosureStore = scope.get<DisclosureStore>()
        // Arguments follow the constructor's order, and a new ViewModel is returned on every call.
        return ACHEarlyPayViewModel(
            accountSettingsAPI,
            accountSettingsStore,
            disclosureStore
        )
    }
}
