package app.di

import am.b_2
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.userinfo.UserInfoAPI
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

class UserInfoApiFactory : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        // A null or mistyped engine fails this cast, so no UserInfoAPI is returned.
        val tortanixEngine = scope.f(q0_2.b(TortanixEngine::class.java), null, null) as TortanixEngine
        return UserInfoAPI(tortanixEngine = tortanixEngine)
    }
}
