/*
 * Builds an EditSuffixViewModel for Koin from two dependencies resolved from the calling scope;
 * any parameters passed at injection time are ignored.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.ui.settings.editsuffix.model.EditSuffixViewModel
import org.koin.core.parameter.ParametersHolder

class EditSuffixViewModelDefinition() : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // The AccountSummaryStore comes first and the AccountSettingsAPI second, matching the
        // constructor's positional order; swapping them would not compile.
        return EditSuffixViewModel(
                scope.get<AccountSummaryStore>(AccountSummaryStore::class, null, null),
                scope.get<AccountSettingsAPI>(AccountSettingsAPI::class, null, null)
       )
    }
}
