package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.forgotusername.ForgotUsernameAPI
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a ForgotUsernameAPI on the TortanixEngine from scope; parameters is never read.
 */
class ForgotUsernameAPIDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ForgotUsernameAPI(scope.get<TortanixEngine>())
    }
}
