package app.di

import am.Scope
import com.tortanix.android.networking.stores.disclosures.DisclosureAPI
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import vj.Function2
import xl.ParametersHolder

/**
 * Produces a new DisclosureStore on each call, wrapping the DisclosureAPI resolved from the scope.
 */
class DisclosureStoreFactory : Function2<Scope, ParametersHolder, DisclosureStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DisclosureStore {
        val disclosureAPI = scope.get<DisclosureAPI>()
        return DisclosureStore(disclosureAPI)
    }
}
