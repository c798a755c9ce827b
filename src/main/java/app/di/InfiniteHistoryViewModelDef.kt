package app.di

import org.koin.core.scope.Scope
import data.PageLoader
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.history.AccountHistoryStore
import com.tortanix.android.networking.stores.summary.model.SummaryData
import com.tortanix.android.ui.summary.history.infinite.model.InfiniteHistoryViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Takes SummaryData, a PageLoader, the history store and the config, in InfiniteHistoryViewModel's constructor order.
 */
val InfiniteHistoryViewModelDef = { it: Scope, _: ParametersHolder ->
    InfiniteHistoryViewModel(
        it.get<SummaryData>(),
        it.get<PageLoader>(),
        it.get<AccountHistoryStore>(),
        it.get<TortanixConfig>()
    )
}
