/*
 * Builds the TortanixEngine from the AppConfig resolved in the scope; the API definitions in this
 * package resolve this engine in turn.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.networking.TortanixEngine
import org.koin.core.parameter.ParametersHolder

class TortanixEngineDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        return TortanixEngine(scope.get<AppConfig>(AppConfig::class, null, null))
    }
}
