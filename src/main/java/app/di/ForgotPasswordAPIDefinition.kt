package app.di

import am.b_2
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.forgotpassword.ForgotPasswordAPI
import vj.p_2
import xl.a_2

/**
 * Builds a ForgotPasswordAPI on the TortanixEngine from scope; parameters is never read.
 */
class ForgotPasswordAPIDefinition : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        return ForgotPasswordAPI(scope.f(TortanixEngine::class, null, null))
    }
}
