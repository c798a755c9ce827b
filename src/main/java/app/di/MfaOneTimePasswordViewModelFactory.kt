/*
 * Creates an MFAOneTimePasswordViewModel backed by the MultiFactorAuthenticationAPI from the scope
 * and returns it typed as ViewModel; the parameters holder goes unused.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.ui.mfa.model.MFAOneTimePasswordViewModel
import org.koin.core.parameter.ParametersHolder

class MfaOneTimePasswordViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = MFAOneTimePasswordViewModel(
        api = scope.get<MultiFactorAuthenticationAPI>()
    )
}
