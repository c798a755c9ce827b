/*
 * Wraps a BillPayAPI resolved from the scope in a new BillPayStore for the container.
 */
package app.di

import com.tortanix.android.networking.stores.billpay.BillPayAPI
import com.tortanix.android.networking.stores.billpay.BillPayStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BillPayStoreFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // Throws if no BillPayAPI definition is reachable from this scope.
        val api: BillPayAPI = scope.get()
        return BillPayStore(api)
    }
}
