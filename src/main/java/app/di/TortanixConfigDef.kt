package app.di

import am.b_2
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.settings.TortanixConfigAPI
import xl.a_2

/**
 * Combines TortanixConfigAPI with SharedPreferencesStore; the API comes first to match the
 * constructor.
 */
val TortanixConfigDef = { it: b_2, _: a_2 ->
    TortanixConfig(
        it.f(TortanixConfigAPI::class, null, null),
        it.f(SharedPreferencesStore::class, null, null)
    )
}
