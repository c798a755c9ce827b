/*
 * Builds a QuickSummaryViewModel for Koin from the scope's TortanixConfig and QuickAccessStore.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import com.tortanix.android.ui.quickaccess.model.QuickSummaryViewModel
import org.koin.core.parameter.ParametersHolder

class QuickSummaryFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val tortanixConfig = scope.get<TortanixConfig>()
        val quickAccessStore = scope.get<QuickAccessStore>()
        // The config comes first and the store second, matching the constructor, and a new
        // ViewModel is created on every invoke.
        return QuickSummaryViewModel(
            tortanixConfig,
            quickAccessStore
        )
    }
}
