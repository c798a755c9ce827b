/*
 * Builds a LocationsAPI around the TortanixEngine resolved from the scope; it needs nothing else,
 * and the call parameters are not read.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.location.LocationsAPI
import org.koin.core.parameter.ParametersHolder

class LocationsApiFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val tortanixEngine = scope.get<TortanixEngine>()
        return LocationsAPI(tortanix = tortanixEngine)
    }
}
