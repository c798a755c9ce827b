package app.di

import am.b_2
import app.errors.ErrorHandler
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.regE.RegulationEAPI
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.ui.loginProcess.postLogin.dorriLor.model.DorriLorViewModel
import xl.a_2

/**
 * Four positional arguments; keep them in DorriLorViewModel's constructor order when adding or
 * removing a dependency.
 */
val DorriLorViewModelDef = { it: b_2, _: a_2 ->
    DorriLorViewModel(
        it.f(RegulationEAPI::class, null, null),
        it.f(ErrorHandler::class, null, null),
        it.f(AccountSummaryStore::class, null, null),
        it.f(DisclosureStore::class, null, null)
    )
}
