/*
 * Builds the HoldsPledgesAchViewModel for Koin from the scope's HoldsPledgesACHStore and
 * AccountSummaryStore plus a NeoDisclosureViewModel.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.holds.HoldsPledgesACHStore
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.ui.ach.model.HoldsPledgesAchViewModel
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import org.koin.core.parameter.ParametersHolder

class HoldsPledgesAchFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val holdsPledgesACHStore = scope.get<HoldsPledgesACHStore>()
        val accountSummaryStore = scope.get<AccountSummaryStore>()
        // The disclosure ViewModel is itself fetched from the scope and passed in as a constructor
        // argument. This ViewModel therefore depends on whatever NeoDisclosureViewModel instance
        // the scope yields rather than creating its own.
        val neoDisclosureViewModel = scope.get<NeoDisclosureViewModel>()

        return HoldsPledgesAchViewModel(
            holdsPledgesACHStore,
            accountSummaryStore,
            neoDisclosureViewModel
        )
    }
}
