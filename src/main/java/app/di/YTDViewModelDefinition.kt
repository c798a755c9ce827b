/*
 * Builds a YTDViewModel for Koin from the YTDStore and the AccountSummaryStore, both resolved from
 * the calling scope.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.networking.stores.ytd.YTDStore
import ytd.detail.YTDViewModel
import org.koin.core.parameter.ParametersHolder

class YTDViewModelDefinition() : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // The YTDStore comes first and the AccountSummaryStore second, in the constructor's order;
        // no injection parameters are read.
        return YTDViewModel(
                scope.get<YTDStore>(YTDStore::class, null, null),
                scope.get<AccountSummaryStore>(AccountSummaryStore::class, null, null)
        )
    }
}
