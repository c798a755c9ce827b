/*
 * Koin definition function that constructs an AccountHistoryAPI, taking its single engine
 * dependency from the resolving scope.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.history.AccountHistoryAPI
import org.koin.core.parameter.ParametersHolder

/**
 * Builds an AccountHistoryAPI on the TortanixEngine from scope.
 */
class AccountHistoryAPIDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Resolves TortanixEngine by type through Koin at call time, so scope must hold a
        // definition for it.
        return AccountHistoryAPI(scope.get<TortanixEngine>())
    }
}
