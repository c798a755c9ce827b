/*
 * Creates an AboutConfig from the Context and TortanixConfig that the Koin scope resolves by type;
 * the passed parameters are never read, so each call depends only on the scope.
 */
package app.di

import org.koin.core.scope.Scope
import android.content.Context
import com.tortanix.android.config.app.AboutConfig
import com.tortanix.android.config.tortanix.TortanixConfig
import org.koin.core.parameter.ParametersHolder

class AboutConfigFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val context = scope.get<Context>()
        val tortanixConfig = scope.get<TortanixConfig>()
        return AboutConfig(context = context, config = tortanixConfig)
    }
}
