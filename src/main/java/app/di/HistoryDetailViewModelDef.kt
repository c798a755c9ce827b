/*
 * Builds HistoryDetailViewModel from the AccountHistoryAPI and CheckImageStore resolved in the
 * Koin scope.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.checkimage.CheckImageStore
import com.tortanix.android.networking.stores.history.AccountHistoryAPI
import com.tortanix.android.ui.summary.history.model.HistoryDetailViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * The arguments are positional, with the API first as the constructor expects, and call parameters
 * go unused.
 */
val HistoryDetailViewModelDef = { it: Scope, _: ParametersHolder ->
    HistoryDetailViewModel(
        it.get<AccountHistoryAPI>(),
        it.get<CheckImageStore>()
    )
}
