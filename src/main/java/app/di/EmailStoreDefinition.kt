/*
 * Koin definition that builds an EmailStore around the EmailAPI resolved from scope, ignoring
 * parameters.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.email.EmailAPI
import com.tortanix.android.networking.stores.email.EmailStore
import org.koin.core.parameter.ParametersHolder

class EmailStoreDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The store receives whichever EmailAPI the scope resolves.
        val api: EmailAPI = scope.get<EmailAPI>()
        return EmailStore(api)
    }
}
