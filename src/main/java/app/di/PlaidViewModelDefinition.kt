/*
 * Builds a PlaidViewModel for Koin from a PlaidViewModel.State resolved from the scope, not from
 * the injection parameters.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.ui.login.fdx.model.PlaidViewModel
import org.koin.core.parameter.ParametersHolder

class PlaidViewModelDefinition() : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return PlaidViewModel(scope.get<PlaidViewModel.State>(PlaidViewModel.State::class, null, null))
    }
}
