/*
 * Builds a SharedPreferencesStore for Koin around the Android Context resolved from the scope,
 * which must therefore provide a Context.
 */
package app.di

import org.koin.core.scope.Scope
import android.content.Context
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import org.koin.core.parameter.ParametersHolder

class SharedPreferencesStoreDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        return SharedPreferencesStore(scope.get<Context>(Context::class, null, null))
    }
}
