package app.di

import am.b_2
import androidx.lifecycle.ViewModel
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.location.LocationsAPI
import com.tortanix.android.ui.locator.model.LocatorViewModel
import vj.p_2
import xl.a_2

/**
 * Builds a LocatorViewModel from LocationsAPI and TortanixConfig, API first; parameters is never
 * read.
 */
class LocatorViewModelDefinition : p_2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, parameters: a_2): ViewModel {
        return LocatorViewModel(
            scope.f(LocationsAPI::class, null, null),
            scope.f(TortanixConfig::class, null, null)
        )
    }
}
