package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.nsf.OutstandingNSFAPI
import org.koin.core.parameter.ParametersHolder

class OutstandingNSFAPIDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        // Built on the TortanixEngine from the scope; parameters are unused.
        return OutstandingNSFAPI(scope.get<TortanixEngine>(TortanixEngine::class, null, null))
    }
}
