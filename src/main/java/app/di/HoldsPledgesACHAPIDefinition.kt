package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.holds.HoldsPledgesACHAPI
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a HoldsPledgesACHAPI on the TortanixEngine from scope; parameters is unused.
 */
class HoldsPledgesACHAPIDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return HoldsPledgesACHAPI(scope.get<TortanixEngine>())
    }
}
