package app.di

import am.b_2
import com.tortanix.android.networking.stores.userinfo.UserInfoAPI
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

class UserInfoStoreFactory : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        // A null or mistyped lookup fails this cast before UserInfoStore is constructed.
        val userInfoAPI = scope.f(q0_2.b(UserInfoAPI::class.java), null, null) as UserInfoAPI
        return UserInfoStore(userInfoAPI = userInfoAPI)
    }
}
