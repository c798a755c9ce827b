/*
 * Koin factory that resolves the QuickAccessStore from the scope and returns a new
 * QuickAccessWidgetConfigurationViewModel built on it, with the store as its only dependency.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import com.tortanix.android.ui.quickaccess.widget.model.QuickAccessWidgetConfigurationViewModel
import org.koin.core.parameter.ParametersHolder

class QuickAccessWidgetConfigurationFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val quickAccessStore = scope.get<QuickAccessStore>()
        return QuickAccessWidgetConfigurationViewModel(quickAccessStore)
    }
}
