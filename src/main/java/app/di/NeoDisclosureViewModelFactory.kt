/*
 * Creates a NeoDisclosureViewModel from a DisclosureAPI and a DisclosureStore resolved by type
 * from the scope.
 */
package app.di

import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.disclosures.DisclosureAPI
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NeoDisclosureViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        // The API is fetched before the store. If either type lacks a definition, the lookup
        // throws and construction is skipped.
        val disclosureApi: DisclosureAPI = scope.get()
        val disclosureStore: DisclosureStore = scope.get()
        return NeoDisclosureViewModel(disclosureApi, disclosureStore)
    }
}
