/*
 * Builds a PlaidAuthorizationViewModel for Koin on top of the LoginAPI resolved from the calling
 * scope; the ParametersHolder is not read.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.login.LoginAPI
import com.tortanix.android.ui.login.fdx.model.PlaidAuthorizationViewModel
import org.koin.core.parameter.ParametersHolder

class PlaidAuthorizationViewModelDefinition() : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return PlaidAuthorizationViewModel(scope.get<LoginAPI>(LoginAPI::class, null, null))
    }
}
