/*
 * Creates a ManageExternalTransfersViewModel from the single TransferAPI resolved by type from the
 * scope.
 */
package app.di

import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.transfers.TransferAPI
import com.tortanix.android.ui.transfers.external.model.ManageExternalTransfersViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ManageExternalTransfersViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        // A missing TransferAPI definition makes this lookup throw, so no view model is returned.
        val api: TransferAPI = scope.get()
        return ManageExternalTransfersViewModel(api)
    }
}
