/*
 * Creates a ManageScheduledTransfersViewModel whose sole dependency is the TransferAPI taken from
 * the scope.
 */
package app.di

import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.transfers.TransferAPI
import com.tortanix.android.ui.transfers.scheduled.model.ManageScheduledTransfersViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ManageScheduledTransfersViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        // Throws if the scope cannot supply a TransferAPI, and construction is then skipped.
        val api: TransferAPI = scope.get()
        return ManageScheduledTransfersViewModel(api)
    }
}
