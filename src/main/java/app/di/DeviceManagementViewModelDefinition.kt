package app.di

import am.b_2
import androidx.lifecycle.ViewModel
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.stores.devicemanagement.DeviceManagementAPI
import com.tortanix.android.networking.stores.devicemanagement.DeviceManagementStore
import com.tortanix.android.ui.settings.devicemanagement.model.DeviceManagementViewModel
import vj.p_2
import xl.a_2

/**
 * Builds a DeviceManagementViewModel from the session, API, store and SharedPreferencesStore in
 * scope; parameters is unused.
 */
class DeviceManagementViewModelDefinition : p_2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, parameters: a_2): ViewModel {
        // Arguments are positional, so keep them in the constructor's parameter order.
        return DeviceManagementViewModel(
            scope.f(MMSession::class, null, null),
            scope.f(DeviceManagementAPI::class, null, null),
            scope.f(DeviceManagementStore::class, null, null),
            scope.f(SharedPreferencesStore::class, null, null)
        )
    }
}
