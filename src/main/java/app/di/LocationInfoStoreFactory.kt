/*
 * Creates a LocationInfoStore over the LocationsAPI resolved from the scope and ignores the call
 * parameters; the returned value is never null, although the type permits null.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.location.LocationInfoStore
import com.tortanix.android.networking.stores.location.LocationsAPI
import org.koin.core.parameter.ParametersHolder

class LocationInfoStoreFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = LocationInfoStore(
        api = scope.get<LocationsAPI>()
    )
}
