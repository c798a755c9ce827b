package app.di

import org.koin.core.scope.Scope
import data.PageLoader
import com.tortanix.android.networking.stores.summary.model.SummaryData
import com.tortanix.android.ui.summary.history.infinite.model.InfiniteHistoryViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Takes SummaryData and then a PageLoader, in InfiniteHistoryViewModel's constructor order.
 */
val InfiniteHistoryViewModelDef = { it: Scope, _: ParametersHolder ->
    InfiniteHistoryViewModel(
        it.get<SummaryData>(),
        it.get<PageLoader>()
    )
}
