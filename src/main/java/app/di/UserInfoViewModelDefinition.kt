/*
 * Builds a UserInfoViewModel for Koin from four dependencies resolved from the calling scope: two
 * stores for user and quick-access data, the account settings API and the shared preferences
 * store.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import com.tortanix.android.ui.settings.userinfo.model.UserInfoViewModel
import org.koin.core.parameter.ParametersHolder

class UserInfoViewModelDefinition() : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // Arguments are passed positionally in the constructor's order. The ParametersHolder is
        // ignored, and if any of the four has no definition in the scope, get throws before the
        // view model is created.
        return UserInfoViewModel(
                scope.get<UserInfoStore>(UserInfoStore::class, null, null),
                scope.get<AccountSettingsAPI>(AccountSettingsAPI::class, null, null),
                scope.get<SharedPreferencesStore>(SharedPreferencesStore::class, null, null),
                scope.get<QuickAccessStore>(QuickAccessStore::class, null, null)
       )
    }
}
