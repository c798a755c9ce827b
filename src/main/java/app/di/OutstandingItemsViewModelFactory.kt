/*
 * Builds an OutstandingItemsViewModel from an OutstandingNSFStore and an AccountSummaryStore taken
 * from the scope.
 */
package app.di

import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.nsf.OutstandingNSFStore
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.ui.outstandingitems.model.OutstandingItemsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OutstandingItemsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        val outstandingNSFStore: OutstandingNSFStore = scope.get()
        // If AccountSummaryStoreFactory supplies this store, resolving it also resolves an
        // AccountSummaryAPI and a TortanixEngine, and any missing link throws here.
        val accountSummaryStore: AccountSummaryStore = scope.get()
        return OutstandingItemsViewModel(outstandingNSFStore, accountSummaryStore)
    }
}
