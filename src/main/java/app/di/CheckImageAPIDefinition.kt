package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.checkimage.CheckImageAPI
import org.koin.core.parameter.ParametersHolder

class CheckImageAPIDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        // Shares whatever TortanixEngine the scope resolves; no parameters are used.
        return CheckImageAPI(scope.get<TortanixEngine>(TortanixEngine::class, null, null))
    }
}
