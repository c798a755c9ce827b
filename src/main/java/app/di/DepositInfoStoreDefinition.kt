/*
 * Builds a DepositInfoStore for Koin by resolving the DepositInfoAPI from the calling scope and
 * handing it over; the ParametersHolder passed in is never read.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.deposit.DepositInfoAPI
import com.tortanix.android.networking.stores.deposit.DepositInfoStore
import org.koin.core.parameter.ParametersHolder

class DepositInfoStoreDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        return DepositInfoStore(scope.get<DepositInfoAPI>(DepositInfoAPI::class, null, null))
    }
}
