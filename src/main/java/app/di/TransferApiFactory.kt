/*
 * Builds a TransferAPI around the TortanixEngine resolved from the scope; no other dependency is
 * needed, and the call parameters are not read.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.transfers.TransferAPI
import org.koin.core.parameter.ParametersHolder

class TransferApiFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val tortanixEngine = scope.get<TortanixEngine>()
        return TransferAPI(tortanix = tortanixEngine)
    }
}
