/*
 * Koin definition for a LandeTorThreadViewModel whose three dependencies, including the thread
 * itself, all come from scope by type.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.landetor.LandeTorAPI
import com.tortanix.android.networking.stores.landetor.LandeTorStore
import com.tortanix.android.networking.stores.landetor.model.response.SecureThread
import com.tortanix.android.ui.landetor.model.LandeTorThreadViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a LandeTorThreadViewModel; parameters is never read.
 */
class LandeTorThreadViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // SecureThread is fetched from scope, not from parameters, so one must already be
        // resolvable in this scope before the view model is created.
        return LandeTorThreadViewModel(
            scope.get<LandeTorAPI>(),
            scope.get<LandeTorStore>(),
            scope.get<SecureThread>()
        )
    }
}
