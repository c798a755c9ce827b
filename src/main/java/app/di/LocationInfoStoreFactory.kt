package app.di

import am.b_2
import com.tortanix.android.networking.stores.location.LocationInfoStore
import com.tortanix.android.networking.stores.location.LocationsAPI
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

/**
 * Each call builds a new LocationInfoStore around the LocationsAPI found by class.
 */
class LocationInfoStoreFactory : p_2<b_2, a_2, Any?> {
    override fun invoke(scope: b_2, parameters: a_2): Any = LocationInfoStore(
        locationsAPI = scope.f(q0_2.b(LocationsAPI::class.java), null, null)
    )
}
