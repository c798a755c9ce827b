package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.devicemanagement.DeviceManagementAPI
import org.koin.core.parameter.ParametersHolder

/**
 * Wraps TortanixEngine, and DeviceManagementStoreDef takes this API in turn.
 */
val DeviceManagementApiDef = { it: Scope, _: ParametersHolder ->
    DeviceManagementAPI(
        it.get<TortanixEngine>()
    )
}
