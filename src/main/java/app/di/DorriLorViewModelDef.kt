package app.di

import org.koin.core.scope.Scope
import postlogin.ErrorHandler
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.regE.RegulationEAPI
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.ui.loginProcess.postLogin.dorriLor.model.DorriLorViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Four positional arguments; keep them in DorriLorViewModel's constructor order when adding or
 * removing a dependency.
 */
val DorriLorViewModelDef = { it: Scope, _: ParametersHolder ->
    DorriLorViewModel(
        it.get<RegulationEAPI>(),
        it.get<ErrorHandler>(),
        it.get<AccountSummaryStore>(),
        it.get<DisclosureStore>()
    )
}
