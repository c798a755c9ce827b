/*
 * Koin definition that returns a new BrandingConfig, needing nothing from scope or parameters.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.config.app.BrandingConfig
import org.koin.core.parameter.ParametersHolder

class BrandingConfigDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BrandingConfig()
    }
}
