package app.di

import am.b_2
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.history.AccountHistoryAPI
import vj.p_2
import xl.a_2

/**
 * Builds an AccountHistoryAPI on the TortanixEngine from scope.
 */
class AccountHistoryAPIDefinition : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        return AccountHistoryAPI(scope.f(TortanixEngine::class, null, null))
    }
}
