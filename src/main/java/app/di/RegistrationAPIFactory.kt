package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.registration.RegistrationAPI
import org.koin.core.parameter.ParametersHolder

/**
 * Each call returns a new RegistrationAPI built on the scope's TortanixEngine.
 */
class RegistrationAPIFactory : Function2<Scope, ParametersHolder, RegistrationAPI> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegistrationAPI {
        val tortanixEngine = scope.get<TortanixEngine>()
        return RegistrationAPI(tortanixEngine)
    }
}
