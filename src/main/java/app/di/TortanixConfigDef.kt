package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.settings.TortanixConfigAPI
import org.koin.core.parameter.ParametersHolder

/**
 * Combines TortanixConfigAPI with SharedPreferencesStore; the API comes first to match the
 * constructor.
 */
val TortanixConfigDef = { it: Scope, _: ParametersHolder ->
    TortanixConfig(
        it.get<TortanixConfigAPI>(),
        it.get<SharedPreferencesStore>()
    )
}
