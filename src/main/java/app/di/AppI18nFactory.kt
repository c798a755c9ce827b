/*
 * Builds an AppI18n from a TortanixConfigAPI and a SharedPreferencesStore, both resolved by type
 * from the scope.
 */
package app.di

import com.tortanix.android.config.app.AppI18n
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.networking.stores.settings.TortanixConfigAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppI18nFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // The API is looked up before the preferences store, and either lookup throws when its
        // type is undefined.
        val api: TortanixConfigAPI = scope.get()
        val sharedPreferencesStore: SharedPreferencesStore = scope.get()
        return AppI18n(api, sharedPreferencesStore)
    }
}
