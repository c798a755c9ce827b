/*
 * Builds an AvailableDisclosuresViewModel backed by the DisclosureStore resolved from the scope;
 * call parameters are ignored, and the result is typed as ViewModel.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.ui.disclosures.model.AvailableDisclosuresViewModel
import org.koin.core.parameter.ParametersHolder

class AvailableDisclosuresViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = AvailableDisclosuresViewModel(
        disclosureStore = scope.get<DisclosureStore>()
    )
}
