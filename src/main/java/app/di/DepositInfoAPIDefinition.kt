package app.di

import am.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.deposit.DepositInfoAPI
import xl.ParametersHolder

class DepositInfoAPIDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        // Built on the TortanixEngine from the scope; parameters are ignored.
        return DepositInfoAPI(scope.get<TortanixEngine>(TortanixEngine::class, null, null))
    }
}
