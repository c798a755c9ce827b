/*
 * Builds an ExternalTransferDetailViewModel for Koin around one ScheduledExternalTransfer.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.transfers.model.response.ScheduledExternalTransfer
import com.tortanix.android.ui.transfers.external.model.ExternalTransferDetailViewModel
import org.koin.core.parameter.ParametersHolder

class ExternalTransferDetailViewModelDefinition() : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // The transfer is looked up as a scope dependency rather than read from the
        // ParametersHolder, so it must be resolvable in the scope or get throws.
        return ExternalTransferDetailViewModel(scope.get<ScheduledExternalTransfer>(ScheduledExternalTransfer::class, null, null))
    }
}
