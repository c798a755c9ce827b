/*
 * Builds an EditExternalAccountViewModel for Koin around an ExternalAccount resolved from the
 * scope, not from the ParametersHolder.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.transfers.model.ExternalAccount
import com.tortanix.android.ui.transfers.external.account.model.EditExternalAccountViewModel
import org.koin.core.parameter.ParametersHolder

class EditExternalAccountViewModelDefinition() : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // The account must already be resolvable in this scope; if Koin finds no definition for
        // it, get throws instead of returning null.
        return EditExternalAccountViewModel(scope.get<ExternalAccount>(ExternalAccount::class, null, null))
    }
}
