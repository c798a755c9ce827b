/*
 * Creates a UserInfoAPI over the TortanixEngine resolved from the scope and returns it typed as
 * Any; the call parameters are unused.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.userinfo.UserInfoAPI
import org.koin.core.parameter.ParametersHolder

class UserInfoApiFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val tortanixEngine = scope.get<TortanixEngine>()
        return UserInfoAPI(tortanix = tortanixEngine)
    }
}
