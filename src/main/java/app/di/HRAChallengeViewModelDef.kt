package app.di

import am.b_2
import com.tortanix.android.networking.stores.mfa.MFAAuthStore
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.ui.mfa.hra.model.HRAChallengeViewModel
import xl.a_2

/**
 * The API comes first and MFAAuthStore second, matching HRAChallengeViewModel's constructor order.
 */
val HRAChallengeViewModelDef = { it: b_2, _: a_2 ->
    HRAChallengeViewModel(
        it.f(MultiFactorAuthenticationAPI::class, null, null),
        it.f(MFAAuthStore::class, null, null)
    )
}
