package app.di

import am.b_2
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.location.LocationsAPI
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

class LocationsApiFactory : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        // A null or wrongly typed lookup result fails this cast before LocationsAPI is built.
        val tortanixEngine = scope.f(q0_2.b(TortanixEngine::class.java), null, null) as TortanixEngine
        return LocationsAPI(tortanixEngine = tortanixEngine)
    }
}
