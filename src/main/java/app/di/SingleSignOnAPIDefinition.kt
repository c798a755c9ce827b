package app.di

import am.b_2
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.singlesignon.SingleSignOnAPI
import vj.p_2
import xl.a_2

/**
 * Builds a SingleSignOnAPI on the TortanixEngine from scope.
 */
class SingleSignOnAPIDefinition : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        return SingleSignOnAPI(scope.f(TortanixEngine::class, null, null))
    }
}
