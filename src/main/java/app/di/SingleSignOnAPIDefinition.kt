/*
 * Koin definition function for SingleSignOnAPI, depending only on the engine resolved from scope.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.singlesignon.SingleSignOnAPI
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a SingleSignOnAPI on the TortanixEngine from scope.
 */
class SingleSignOnAPIDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Returns Any, so the concrete SingleSignOnAPI type is known only where this function is
     * registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return SingleSignOnAPI(scope.get<TortanixEngine>())
    }
}
