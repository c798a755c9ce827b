/*
 * Returns a new BiometricLoginStore on every call, taking nothing from the scope or the
 * parameters.
 */
package app.di

import biometric.BiometricLoginStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DefaultInstanceFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        return BiometricLoginStore()
    }
}
