/*
 * Builds an MMSession backed by the SharedPreferencesStore resolved from the scope.
 */
package app.di

import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.networking.MMSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MMSessionFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // This lookup throws if no SharedPreferencesStore is defined.
        val sharedPreferencesStore: SharedPreferencesStore = scope.get()
        return MMSession(sharedPreferencesStore)
    }
}
