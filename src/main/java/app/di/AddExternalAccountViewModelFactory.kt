/*
 * Creates an AddExternalAccountViewModel from three dependencies looked up by type in the scope,
 * and returns it typed as ViewModel rather than Any.
 */
package app.di

import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.transfers.TransferAPI
import com.tortanix.android.networking.stores.transfers.model.request.ExternalAccountVerificationType
import com.tortanix.android.ui.transfers.external.account.model.AddExternalAccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AddExternalAccountViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        // The verification type also comes from the scope, so an ExternalAccountVerificationType
        // must be defined or this lookup throws.
        val verificationType: ExternalAccountVerificationType = scope.get()
        val api: TransferAPI = scope.get()
        val disclosureStore: DisclosureStore = scope.get()
        // Arguments follow the lookup order, and a failed lookup stops before this constructor
        // runs.
        return AddExternalAccountViewModel(verificationType, api, disclosureStore)
    }
}
