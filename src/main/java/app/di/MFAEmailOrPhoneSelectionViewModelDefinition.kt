/*
 * Koin definition that builds an MFAEmailOrPhoneSelectionViewModel on the
 * MultiFactorAuthenticationAPI resolved from scope, without reading parameters.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.ui.mfa.model.MFAEmailOrPhoneSelectionViewModel
import org.koin.core.parameter.ParametersHolder

class MFAEmailOrPhoneSelectionViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Only the API is injected; no MFAAuthStore is passed here, unlike the prompt view model.
        return MFAEmailOrPhoneSelectionViewModel(scope.get<MultiFactorAuthenticationAPI>())
    }
}
