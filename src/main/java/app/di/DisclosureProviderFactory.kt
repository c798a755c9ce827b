/*
 * Creates a DisclosureViewModel over the scope's DisclosureAPI and returns it typed as ViewModel;
 * the parameters holder is not consulted.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.disclosure.DisclosureViewModel
import com.tortanix.android.networking.stores.disclosures.DisclosureAPI
import org.koin.core.parameter.ParametersHolder

class DisclosureProviderFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = DisclosureViewModel(
        api = scope.get<DisclosureAPI>()
    )
}
