/*
 * Wraps the HoldsPledgesACHAPI resolved from the scope in a new HoldsPledgesACHStore; call
 * parameters are unused, and the result is never null despite the Any? type.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.holds.HoldsPledgesACHAPI
import com.tortanix.android.networking.stores.holds.HoldsPledgesACHStore
import org.koin.core.parameter.ParametersHolder

class HoldsPledgesAchStoreFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = HoldsPledgesACHStore(
        api = scope.get<HoldsPledgesACHAPI>()
    )
}
