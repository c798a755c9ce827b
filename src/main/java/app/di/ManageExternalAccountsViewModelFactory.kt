/*
 * Creates a ManageExternalAccountsViewModel whose only dependency, a TransferAPI, is resolved by
 * type from the scope.
 */
package app.di

import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.transfers.TransferAPI
import com.tortanix.android.ui.transfers.external.account.model.ManageExternalAccountsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ManageExternalAccountsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        // Throws when no TransferAPI is defined, before the view model is constructed.
        val api: TransferAPI = scope.get()
        return ManageExternalAccountsViewModel(api)
    }
}
