package app.di

import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.settings.TortanixConfigAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TortanixConfigAPIFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // The engine is resolved before the preferences store. If either lookup throws, no
        // TortanixConfigAPI is created.
        val tortanixEngine: TortanixEngine = scope.get()
        val sharedPreferencesStore: SharedPreferencesStore = scope.get()

        return TortanixConfigAPI(tortanixEngine, sharedPreferencesStore)
    }
}
