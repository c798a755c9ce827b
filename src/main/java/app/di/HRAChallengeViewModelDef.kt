/*
 * Builds HRAChallengeViewModel from the multi-factor API and MFAAuthStore resolved in the Koin
 * scope.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.mfa.MFAAuthStore
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.ui.mfa.hra.model.HRAChallengeViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * The API comes before MFAAuthStore to match the constructor, and the ParametersHolder argument is
 * ignored.
 */
val HRAChallengeViewModelDef = { it: Scope, _: ParametersHolder ->
    HRAChallengeViewModel(
        it.get<MultiFactorAuthenticationAPI>(),
        it.get<MFAAuthStore>()
    )
}
