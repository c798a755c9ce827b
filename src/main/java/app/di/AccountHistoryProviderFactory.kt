package app.di

import am.b_2
import com.tortanix.android.networking.stores.history.AccountHistoryAPI
import history.PageLoader
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

/**
 * Produces a history PageLoader backed by the AccountHistoryAPI found by class.
 */
class AccountHistoryProviderFactory : p_2<b_2, a_2, Any?> {
    override fun invoke(scope: b_2, parameters: a_2): Any = PageLoader(
        accountHistoryAPI = scope.f(q0_2.b(AccountHistoryAPI::class.java), null, null)
    )
}
