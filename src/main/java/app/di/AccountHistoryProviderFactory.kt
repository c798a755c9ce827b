/*
 * Builds a PageLoader around the scope's AccountHistoryAPI and ignores the call parameters; the
 * result type is Any?, but the returned value is never null.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.history.AccountHistoryAPI
import data.PageLoader
import org.koin.core.parameter.ParametersHolder

class AccountHistoryProviderFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = PageLoader(
        accountHistoryAPI = scope.get<AccountHistoryAPI>()
    )
}
