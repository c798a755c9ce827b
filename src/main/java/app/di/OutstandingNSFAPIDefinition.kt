package app.di

import am.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.nsf.OutstandingNSFAPI
import xl.ParametersHolder

class OutstandingNSFAPIDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        // Built on the TortanixEngine from the scope; parameters are unused.
        return OutstandingNSFAPI(scope.get<TortanixEngine>(TortanixEngine::class, null, null))
    }
}
