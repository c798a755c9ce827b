package app.di

import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.summary.AccountSummaryAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AccountSummaryAPIFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // Null qualifier and parameters give a plain by-type lookup, which throws when no
        // TortanixEngine is defined.
        val tortanixEngine: TortanixEngine = scope.get(null, null)
        return AccountSummaryAPI(tortanixEngine)
    }
}
