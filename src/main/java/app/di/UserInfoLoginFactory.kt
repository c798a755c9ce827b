package app.di

import am.b_2
import androidx.lifecycle.s0_2
import app.login.username.PasswordViewModel
import com.tortanix.android.networking.stores.login.LoginAPI
import com.tortanix.android.networking.stores.userinfo.UserInfoAPI
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

/**
 * Produces a PasswordViewModel.
 */
class UserInfoLoginFactory : p_2<b_2, a_2, s0_2> {
    override fun invoke(scope: b_2, parameters: a_2): s0_2 {
        val userInfoAPI = scope.f(q0_2.b(UserInfoAPI::class.java), null, null) as UserInfoAPI
        val loginAPI = scope.f(q0_2.b(LoginAPI::class.java), null, null) as LoginAPI
        // Arguments are positional, so userInfoAPI must stay first and loginAPI second.
        return PasswordViewModel(userInfoAPI, loginAPI)
    }
}
