/*
 * Builds a LoginAPI around the TortanixEngine found in the scope.
 */
package app.di

import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.login.LoginAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoginAPIFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // Passing null for both qualifier and parameters asks for the unqualified TortanixEngine
        // by type alone.
        val tortanixEngine: TortanixEngine = scope.get(null, null)
        return LoginAPI(tortanixEngine)
    }
}
