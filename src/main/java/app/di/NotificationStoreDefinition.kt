/*
 * Builds a NotificationStore for Koin by pairing the NotificationAPI with the
 * SharedPreferencesStore, both resolved from the calling scope.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.networking.stores.notifications.NotificationAPI
import com.tortanix.android.networking.stores.notifications.NotificationStore
import org.koin.core.parameter.ParametersHolder

class NotificationStoreDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        // The API comes first and the preferences store second, in the constructor's order; the
        // ParametersHolder is unused.
        return NotificationStore(
                scope.get<NotificationAPI>(NotificationAPI::class, null, null),
                scope.get<SharedPreferencesStore>(SharedPreferencesStore::class, null, null)
        )
    }
}
