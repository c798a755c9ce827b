/*
 * Builds a TransfersViewModel from the scope's TransferAPI and AccountSummaryStore, passed by name
 * as transfersApi and summaryStore; the call parameters are ignored.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.networking.stores.transfers.TransferAPI
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import org.koin.core.parameter.ParametersHolder

class TransfersViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Lookups run in argument order, and a failing one stops construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = TransfersViewModel(
        transfersApi = scope.get<TransferAPI>(),
        summaryStore = scope.get<AccountSummaryStore>()
    )
}
