/*
 * Builds an AccountSettingsAPI from the scope's TortanixEngine and MMSession, resolved by type in
 * that order; the call parameters are ignored.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import org.koin.core.parameter.ParametersHolder

class AccountSettingsApiFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val tortanixEngine = scope.get<TortanixEngine>()
        val mmSession = scope.get<MMSession>()
        // Named arguments bind each dependency, so the order of the constructor's parameters does
        // not matter here.
        return AccountSettingsAPI(tortanix = tortanixEngine, session = mmSession)
    }
}
