package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.singlesignon.SingleSignOnAPI
import com.tortanix.android.networking.stores.singlesignon.SingleSignOnStore
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a SingleSignOnStore; its API and TortanixConfig are both looked up by class, other
 * arguments null.
 */
class SingleSignOnStoreFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = SingleSignOnStore(
        api = scope.get<SingleSignOnAPI>(),
        config = scope.get<TortanixConfig>()
    )
}
