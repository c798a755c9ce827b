/*
 * Koin definition that returns a new ErrorHandler built with no arguments; scope and parameters go
 * unused.
 */
package app.di

import org.koin.core.scope.Scope
import postlogin.ErrorHandler
import org.koin.core.parameter.ParametersHolder

class FallbackSingleDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ErrorHandler()
    }
}
