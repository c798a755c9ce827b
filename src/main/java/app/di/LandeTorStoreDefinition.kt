package app.di

import am.b_2
import com.tortanix.android.networking.stores.landetor.LandeTorAPI
import com.tortanix.android.networking.stores.landetor.LandeTorStore
import vj.p_2
import xl.a_2

/**
 * Builds a LandeTorStore from the LandeTorAPI in scope; parameters is never read.
 */
class LandeTorStoreDefinition : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        return LandeTorStore(scope.f(LandeTorAPI::class, null, null))
    }
}
