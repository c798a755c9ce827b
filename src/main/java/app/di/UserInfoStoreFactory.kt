/*
 * Creates a UserInfoStore over the UserInfoAPI resolved from the scope; the call parameters are
 * not read, and the result is returned typed as Any.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.userinfo.UserInfoAPI
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import org.koin.core.parameter.ParametersHolder

class UserInfoStoreFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val userInfoAPI = scope.get<UserInfoAPI>()
        return UserInfoStore(api = userInfoAPI)
    }
}
