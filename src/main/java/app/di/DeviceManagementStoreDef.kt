package app.di

import am.b_2
import com.tortanix.android.networking.stores.devicemanagement.DeviceManagementAPI
import com.tortanix.android.networking.stores.devicemanagement.DeviceManagementStore
import xl.a_2

/**
 * Takes DeviceManagementAPI, which DeviceManagementApiDef builds from TortanixEngine.
 */
val DeviceManagementStoreDef = { it: b_2, _: a_2 ->
    DeviceManagementStore(
        it.f(DeviceManagementAPI::class, null, null)
    )
}
