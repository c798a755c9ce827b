package app.di

import am.b_2
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.transfers.TransferAPI
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

class TransferApiFactory : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        // The cast throws on a null or mistyped result, so no TransferAPI is built then.
        val tortanixEngine = scope.f(q0_2.b(TortanixEngine::class.java), null, null) as TortanixEngine
        return TransferAPI(tortanixEngine = tortanixEngine)
    }
}
