/*
 * Resolves an RCCAPI from the Koin scope by type and wraps it in a new RCCStore, which is returned
 * directly rather than as a ViewModel.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.rcc.RCCAPI
import com.tortanix.android.networking.stores.rcc.RCCStore
import org.koin.core.parameter.ParametersHolder

class RCCStoreFactory : Function2<Scope, ParametersHolder, RCCStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RCCStore {
        val rccAPI = scope.get<RCCAPI>()
        return RCCStore(rccAPI)
    }
}
