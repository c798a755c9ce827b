package app.di

import am.b_2
import com.tortanix.android.networking.stores.email.EmailAPI
import com.tortanix.android.networking.stores.email.EmailStore
import vj.p_2
import xl.a_2

/**
 * Builds an EmailStore around the EmailAPI taken from scope; parameters is unused.
 */
class EmailStoreDefinition : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        val api: EmailAPI = scope.f(EmailAPI::class, null, null)
        return EmailStore(api)
    }
}
