/*
 * Koin definition that produces a LocatorViewModel from the locations API and configuration held
 * in scope.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.location.LocationsAPI
import com.tortanix.android.ui.locator.model.LocatorViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a LocatorViewModel from LocationsAPI and TortanixConfig, API first; parameters is never
 * read.
 */
class LocatorViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Each argument is resolved by type at call time, so the view model gets whatever
        // LocationsAPI and TortanixConfig definitions the scope currently provides.
        return LocatorViewModel(
            scope.get<LocationsAPI>(),
            scope.get<TortanixConfig>()
        )
    }
}
