/*
 * Koin factory that resolves a DisclosureAPI from the scope by type and wraps it in a new
 * DisclosureStore, which it returns directly rather than as a ViewModel.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.disclosures.DisclosureAPI
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import org.koin.core.parameter.ParametersHolder

class DisclosureStoreFactory : Function2<Scope, ParametersHolder, DisclosureStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DisclosureStore {
        val disclosureAPI = scope.get<DisclosureAPI>()
        return DisclosureStore(disclosureAPI)
    }
}
