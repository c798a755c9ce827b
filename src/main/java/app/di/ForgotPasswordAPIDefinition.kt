package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.forgotpassword.ForgotPasswordAPI
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a ForgotPasswordAPI on the TortanixEngine from scope; parameters is never read.
 */
class ForgotPasswordAPIDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ForgotPasswordAPI(scope.get<TortanixEngine>())
    }
}
