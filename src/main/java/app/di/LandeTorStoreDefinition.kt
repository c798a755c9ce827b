package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.landetor.LandeTorAPI
import com.tortanix.android.networking.stores.landetor.LandeTorStore
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a LandeTorStore from the LandeTorAPI in scope; parameters is never read.
 */
class LandeTorStoreDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return LandeTorStore(scope.get<LandeTorAPI>())
    }
}
