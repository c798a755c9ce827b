package app.di

import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.billpay.BillPayAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BillPayAPIFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // Throws if the scope has no TortanixEngine; nothing else is needed.
        val engine: TortanixEngine = scope.get()
        return BillPayAPI(engine)
    }
}
