package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.landetor.LandeTorAPI
import com.tortanix.android.networking.stores.landetor.LandeTorStore
import com.tortanix.android.ui.landetor.model.LandeTorViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a LandeTorViewModel from the messaging API and store in scope, in constructor
 * order; parameters is unused.
 */
class LandeTorViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return LandeTorViewModel(
            scope.get<LandeTorAPI>(),
            scope.get<LandeTorStore>()
        )
    }
}
