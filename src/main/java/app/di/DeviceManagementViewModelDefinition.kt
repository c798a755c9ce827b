/*
 * Koin definition that builds a DeviceManagementViewModel by resolving four dependencies from the
 * scope and passing them positionally; the parameters holder is not read.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.stores.devicemanagement.DeviceManagementAPI
import com.tortanix.android.networking.stores.devicemanagement.DeviceManagementStore
import com.tortanix.android.ui.settings.devicemanagement.model.DeviceManagementViewModel
import org.koin.core.parameter.ParametersHolder

class DeviceManagementViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Arguments must stay in the constructor's order: session, API, store, then preferences;
        // each one is looked up by type in scope.
        return DeviceManagementViewModel(
            scope.get<MMSession>(),
            scope.get<DeviceManagementAPI>(),
            scope.get<DeviceManagementStore>(),
            scope.get<SharedPreferencesStore>()
        )
    }
}
