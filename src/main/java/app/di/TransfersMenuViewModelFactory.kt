/*
 * Creates a TransfersMenuViewModel whose sole dependency is the MultiFactorAuthenticationAPI
 * resolved from the scope.
 */
package app.di

import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.ui.transfers.model.TransfersMenuViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TransfersMenuViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        // Throws when no such API is defined, before the view model is constructed.
        val multiFactorAuthenticationApi: MultiFactorAuthenticationAPI = scope.get()
        return TransfersMenuViewModel(multiFactorAuthenticationApi)
    }
}
