package app.di

import am.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.landetor.LandeTorAPI
import vj.Function2
import xl.ParametersHolder

/**
 * Each call builds a new LandeTorAPI on the TortanixEngine resolved from the scope.
 */
class LandeTorAPIFactory : Function2<Scope, ParametersHolder, LandeTorAPI> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LandeTorAPI {
        val tortanixEngine = scope.get<TortanixEngine>()
        return LandeTorAPI(tortanixEngine)
    }
}
