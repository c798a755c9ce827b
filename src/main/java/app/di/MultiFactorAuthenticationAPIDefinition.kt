package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import org.koin.core.parameter.ParametersHolder

class MultiFactorAuthenticationAPIDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        // Built on the TortanixEngine from the scope; the ParametersHolder is ignored.
        return MultiFactorAuthenticationAPI(scope.get<TortanixEngine>(TortanixEngine::class, null, null))
    }
}
