package app.di

import am.b_2
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectAPI
import vj.p_2
import xl.a_2

/**
 * Builds a SessionRedirectAPI from the engine and the MMSession in scope, engine first; parameters
 * is unused.
 */
class SessionRedirectAPIDefinition : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        return SessionRedirectAPI(
            scope.f(TortanixEngine::class, null, null),
            scope.f(MMSession::class, null, null)
        )
    }
}
