package app.di

import am.b_2
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.singlesignon.SingleSignOnAPI
import com.tortanix.android.networking.stores.singlesignon.SingleSignOnStore
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

/**
 * Builds a SingleSignOnStore; its API and TortanixConfig are both looked up by class, other
 * arguments null.
 */
class SingleSignOnStoreFactory : p_2<b_2, a_2, Any?> {
    override fun invoke(scope: b_2, parameters: a_2): Any = SingleSignOnStore(
        singleSignOnAPI = scope.f(q0_2.b(SingleSignOnAPI::class.java), null, null),
        tortanixConfig = scope.f(q0_2.b(TortanixConfig::class.java), null, null)
    )
}
