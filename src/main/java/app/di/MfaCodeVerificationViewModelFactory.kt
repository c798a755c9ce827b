/*
 * Builds an MFACodeVerificationViewModel from two scope lookups, the multi-factor authentication
 * API and the MFAAuthStore, resolved in argument order.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.mfa.MFAAuthStore
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.ui.mfa.model.MFACodeVerificationViewModel
import org.koin.core.parameter.ParametersHolder

class MfaCodeVerificationViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * If either lookup throws, the exception propagates and no view model is created; the call
     * parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = MFACodeVerificationViewModel(
        mfaAPI = scope.get<MultiFactorAuthenticationAPI>(),
        mfaStore = scope.get<MFAAuthStore>()
    )
}
