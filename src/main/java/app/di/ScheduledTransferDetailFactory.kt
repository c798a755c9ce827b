/*
 * Builds the detail ViewModel for one ScheduledTransfer, pairing the transfer record resolved from
 * the scope with the TransferAPI also resolved from it.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.transfers.TransferAPI
import com.tortanix.android.networking.stores.transfers.model.response.ScheduledTransfer
import com.tortanix.android.ui.transfers.scheduled.model.ScheduledTransferDetailViewModel
import org.koin.core.parameter.ParametersHolder

class ScheduledTransferDetailFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val transfer = scope.get<ScheduledTransfer>()
        val transferAPI = scope.get<TransferAPI>()
        // The transfer goes before the API, matching the constructor. Because both come from the
        // scope by type, the scope must already hold the chosen transfer.
        return ScheduledTransferDetailViewModel(
            transfer,
            transferAPI
        )
    }
}
