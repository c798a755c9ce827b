/*
 * Builds an HRAEnrollmentViewModel whose only dependency is the MultiFactorAuthenticationAPI
 * resolved from the scope; the call parameters are ignored, so every call yields a model wired the
 * same way.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.ui.mfa.hra.enrollment.model.HRAEnrollmentViewModel
import org.koin.core.parameter.ParametersHolder

class HraEnrollmentViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = HRAEnrollmentViewModel(
        mfaAPI = scope.get<MultiFactorAuthenticationAPI>()
    )
}
