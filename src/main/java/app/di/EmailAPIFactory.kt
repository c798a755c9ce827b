package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.email.EmailAPI
import org.koin.core.parameter.ParametersHolder

/**
 * Each call builds a new EmailAPI on the scope's TortanixEngine.
 */
class EmailAPIFactory : Function2<Scope, ParametersHolder, EmailAPI> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmailAPI {
        val tortanixEngine = scope.get<TortanixEngine>()
        return EmailAPI(tortanixEngine)
    }
}
