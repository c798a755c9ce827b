/*
 * Creates a TransfersHelpViewModel from an AccountSummaryAPI and a TransferAPI, both looked up in
 * the scope.
 */
package app.di

import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.summary.AccountSummaryAPI
import com.tortanix.android.networking.stores.transfers.TransferAPI
import com.tortanix.android.ui.transfers.model.TransfersHelpViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TransfersHelpViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        // This takes the summary API itself, not the AccountSummaryStore. A missing definition for
        // either type throws.
        val accountSummaryApi: AccountSummaryAPI = scope.get()
        val transferApi: TransferAPI = scope.get()
        return TransfersHelpViewModel(accountSummaryApi, transferApi)
    }
}
