/*
 * Builds a RemoteDepositLimitViewModel from the DepositInfoStore resolved out of the scope. The
 * store is its only constructor argument, and a new ViewModel is returned on each invoke.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.deposit.DepositInfoStore
import com.tortanix.android.ui.rdc.model.RemoteDepositLimitViewModel
import org.koin.core.parameter.ParametersHolder

class RemoteDepositLimitFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val depositInfoStore = scope.get<DepositInfoStore>()
        return RemoteDepositLimitViewModel(depositInfoStore)
    }
}
