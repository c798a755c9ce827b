/*
 * Builds a PasswordViewModel from the scope's UserInfoAPI and LoginAPI and ignores the call
 * parameters.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.login.username.PasswordViewModel
import com.tortanix.android.networking.stores.login.LoginAPI
import com.tortanix.android.networking.stores.userinfo.UserInfoAPI
import org.koin.core.parameter.ParametersHolder

class UserInfoLoginFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val userInfoAPI = scope.get<UserInfoAPI>()
        val loginAPI = scope.get<LoginAPI>()
        // Arguments are passed by position: the user info API binds to the first constructor
        // parameter and the login API to the second.
        return PasswordViewModel(userInfoAPI, loginAPI)
    }
}
