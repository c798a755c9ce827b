/*
 * Koin definition that returns a new FallbackHandler built with no arguments; nothing is taken
 * from scope.
 */
package app.di

import org.koin.core.scope.Scope
import app.fallback.FallbackHandler
import org.koin.core.parameter.ParametersHolder

class SecondFallbackDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return FallbackHandler()
    }
}
