package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.devicemanagement.DeviceManagementAPI
import com.tortanix.android.networking.stores.devicemanagement.DeviceManagementStore
import org.koin.core.parameter.ParametersHolder

/**
 * Takes DeviceManagementAPI, which DeviceManagementApiDef builds from TortanixEngine.
 */
val DeviceManagementStoreDef = { it: Scope, _: ParametersHolder ->
    DeviceManagementStore(
        it.get<DeviceManagementAPI>()
    )
}
