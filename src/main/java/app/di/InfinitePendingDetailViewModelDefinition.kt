/*
 * Builds an InfinitePendingDetailViewModel for Koin from five values resolved from the calling
 * scope, ignoring the ParametersHolder. Two of them are not services: another view model,
 * NeoDisclosureViewModel, and the PendingACHData being shown.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.holds.model.response.PendingACHData
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import com.tortanix.android.ui.summary.history.infinite.model.InfinitePendingDetailViewModel
import org.koin.core.parameter.ParametersHolder

class InfinitePendingDetailViewModelDefinition() : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // Arguments follow the constructor's order: disclosures, settings API, account summary,
        // the disclosure view model, then the pending item. Because every one comes from
        // scope.get, a missing definition for any of them makes Koin throw.
        return InfinitePendingDetailViewModel(
                scope.get<DisclosureStore>(DisclosureStore::class, null, null),
                scope.get<AccountSettingsAPI>(AccountSettingsAPI::class, null, null),
                scope.get<AccountSummaryStore>(AccountSummaryStore::class, null, null),
                scope.get<NeoDisclosureViewModel>(NeoDisclosureViewModel::class, null, null),
                scope.get<PendingACHData>(PendingACHData::class, null, null)
        )
    }
}
