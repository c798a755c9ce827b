package app.di

import am.b_2
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

class AccountSettingsApiFactory : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        // Both casts must succeed before AccountSettingsAPI is built; a null or mistyped engine or
        // session throws instead.
        val tortanixEngine = scope.f(q0_2.b(TortanixEngine::class.java), null, null) as TortanixEngine
        val mmSession = scope.f(q0_2.b(MMSession::class.java), null, null) as MMSession
        return AccountSettingsAPI(tortanixEngine = tortanixEngine, mmSession = mmSession)
    }
}
