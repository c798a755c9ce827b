package app.di

import am.b_2
import com.tortanix.android.networking.stores.checkimage.CheckImageStore
import com.tortanix.android.networking.stores.history.AccountHistoryAPI
import com.tortanix.android.ui.summary.history.model.HistoryDetailViewModel
import xl.a_2

/**
 * AccountHistoryAPI then CheckImageStore, in HistoryDetailViewModel's constructor parameter order.
 */
val HistoryDetailViewModelDef = { it: b_2, _: a_2 ->
    HistoryDetailViewModel(
        it.f(AccountHistoryAPI::class, null, null),
        it.f(CheckImageStore::class, null, null)
    )
}
