package app.di

import am.b_2
import com.tortanix.android.networking.stores.history.AccountHistoryAPI
import com.tortanix.android.networking.stores.history.AccountHistoryStore
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

/**
 * Each call builds a new AccountHistoryStore around the AccountHistoryAPI found by class.
 */
class AccountHistoryStoreFactory : p_2<b_2, a_2, Any?> {
    override fun invoke(scope: b_2, parameters: a_2): Any = AccountHistoryStore(
        accountHistoryAPI = scope.f(q0_2.b(AccountHistoryAPI::class.java), null, null)
    )
}
