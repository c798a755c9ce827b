package app.di

import am.b_2
import com.tortanix.android.networking.stores.holds.HoldsPledgesACHAPI
import com.tortanix.android.networking.stores.holds.HoldsPledgesACHStore
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

/**
 * Each call constructs a fresh HoldsPledgesACHStore around the HoldsPledgesACHAPI found by class.
 */
class HoldsPledgesAchStoreFactory : p_2<b_2, a_2, Any?> {
    override fun invoke(scope: b_2, parameters: a_2): Any = HoldsPledgesACHStore(
        holdsPledgesACHAPI = scope.f(q0_2.b(HoldsPledgesACHAPI::class.java), null, null)
    )
}
