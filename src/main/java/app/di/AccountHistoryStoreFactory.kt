/*
 * Each invocation constructs a new AccountHistoryStore around the AccountHistoryAPI resolved from
 * the scope; call parameters are ignored and the result is never null.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.history.AccountHistoryAPI
import com.tortanix.android.networking.stores.history.AccountHistoryStore
import org.koin.core.parameter.ParametersHolder

class AccountHistoryStoreFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = AccountHistoryStore(
        api = scope.get<AccountHistoryAPI>()
    )
}
