/*
 * Builds a TotpSecurityInfoViewModel from the MultiFactorAuthenticationAPI resolved from the scope
 * and ignores the call parameters.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.ui.settings.securityinfo.model.TotpSecurityInfoViewModel
import org.koin.core.parameter.ParametersHolder

class TotpSecurityInfoViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val multiFactorAuthenticationAPI =
            scope.get<MultiFactorAuthenticationAPI>()
        // The API is passed by position, so it binds to the constructor's first parameter.
        return TotpSecurityInfoViewModel(multiFactorAuthenticationAPI)
    }
}
