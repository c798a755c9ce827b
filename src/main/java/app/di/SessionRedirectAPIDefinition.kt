/*
 * Koin definition that builds a SessionRedirectAPI from the engine and the current MMSession in
 * scope.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectAPI
import org.koin.core.parameter.ParametersHolder

class SessionRedirectAPIDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Engine comes first, then session; parameters are never consulted.
        return SessionRedirectAPI(
            scope.get<TortanixEngine>(),
            scope.get<MMSession>()
        )
    }
}
