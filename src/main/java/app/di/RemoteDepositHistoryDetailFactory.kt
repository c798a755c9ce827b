/*
 * Koin factory for the deposit history detail screen. It takes the RemoteDepositHistoryRecord
 * supplied by the scope and builds a RemoteDepositHistoryDetailViewModel around that single
 * record.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositHistoryRecord
import com.tortanix.android.ui.rdc.model.RemoteDepositHistoryDetailViewModel
import org.koin.core.parameter.ParametersHolder

class RemoteDepositHistoryDetailFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val deposit = scope.get<RemoteDepositHistoryRecord>()
        return RemoteDepositHistoryDetailViewModel(deposit)
    }
}
