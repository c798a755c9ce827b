package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.landetor.LandeTorAPI
import org.koin.core.parameter.ParametersHolder

/**
 * Each call builds a new LandeTorAPI on the TortanixEngine resolved from the scope.
 */
class LandeTorAPIFactory : Function2<Scope, ParametersHolder, LandeTorAPI> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LandeTorAPI {
        val tortanixEngine = scope.get<TortanixEngine>()
        return LandeTorAPI(tortanixEngine)
    }
}
