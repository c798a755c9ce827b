/*
 * Builds an AccountSummaryStore for the container by resolving an AccountSummaryAPI from the given
 * scope and wrapping it.
 */
package app.di

import com.tortanix.android.networking.stores.summary.AccountSummaryAPI
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AccountSummaryStoreFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // Throws when the scope can't supply an AccountSummaryAPI, so no store is built.
        val accountSummaryApi: AccountSummaryAPI = scope.get()
        return AccountSummaryStore(accountSummaryApi)
    }
}
