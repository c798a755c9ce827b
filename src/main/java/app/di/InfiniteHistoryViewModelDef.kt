package app.di

import am.b_2
import app.paging.PageLoader
import com.tortanix.android.networking.stores.summary.model.SummaryData
import com.tortanix.android.ui.summary.history.infinite.model.InfiniteHistoryViewModel
import xl.a_2

/**
 * Takes SummaryData and then a PageLoader, in InfiniteHistoryViewModel's constructor order.
 */
val InfiniteHistoryViewModelDef = { it: b_2, _: a_2 ->
    InfiniteHistoryViewModel(
        it.f(SummaryData::class, null, null),
        it.f(PageLoader::class, null, null)
    )
}
