/*
 * Koin definition that returns a new LoginStepQueue; it resolves nothing from scope and ignores
 * parameters.
 */
package app.di

import org.koin.core.scope.Scope
import app.login.LoginStepQueue
import org.koin.core.parameter.ParametersHolder

class EmptyServiceDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return LoginStepQueue()
    }
}
