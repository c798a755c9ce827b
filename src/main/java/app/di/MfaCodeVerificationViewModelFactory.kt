package app.di

import am.b_2
import androidx.lifecycle.s0_2
import com.tortanix.android.networking.stores.mfa.MFAAuthStore
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.ui.mfa.model.MFACodeVerificationViewModel
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

/**
 * Builds an MFACodeVerificationViewModel from two lookups, each keyed only by class with both
 * other arguments null.
 */
class MfaCodeVerificationViewModelFactory : p_2<b_2, a_2, s0_2> {
    override fun invoke(scope: b_2, parameters: a_2): s0_2 = MFACodeVerificationViewModel(
        multiFactorAuthenticationAPI = scope.f(q0_2.b(MultiFactorAuthenticationAPI::class.java), null, null),
        mfaAuthStore = scope.f(q0_2.b(MFAAuthStore::class.java), null, null)
    )
}
