package app.di

import am.b_2
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.devicemanagement.DeviceManagementAPI
import xl.a_2

/**
 * Wraps TortanixEngine, and DeviceManagementStoreDef takes this API in turn.
 */
val DeviceManagementApiDef = { it: b_2, _: a_2 ->
    DeviceManagementAPI(
        it.f(TortanixEngine::class, null, null)
    )
}
