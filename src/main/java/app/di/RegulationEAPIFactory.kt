package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.regE.RegulationEAPI
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a RegulationEAPI over the scope's TortanixEngine; a new instance is returned per call.
 */
class RegulationEAPIFactory : Function2<Scope, ParametersHolder, RegulationEAPI> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegulationEAPI {
        val tortanixEngine = scope.get<TortanixEngine>()
        return RegulationEAPI(tortanixEngine)
    }
}
