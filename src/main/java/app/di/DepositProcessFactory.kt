/*
 * Produces a DepositLimitViewModel for Koin from three scope lookups: the TortanixConfig, the
 * DepositInfoStore and the DepositProcessTracker.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.deposit.DepositInfoStore
import com.tortanix.android.ui.rdc.model.DepositProcessTracker
import rdc.limits.DepositLimitViewModel
import org.koin.core.parameter.ParametersHolder

class DepositProcessFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val config = scope.get<TortanixConfig>()
        val depositStore = scope.get<DepositInfoStore>()
        val depositProcessTracker = scope.get<DepositProcessTracker>()
        // The tracker is taken from the scope, not created here, so the ViewModel uses whatever
        // DepositProcessTracker instance that scope's definition yields.
        return DepositLimitViewModel(
            config,
            depositStore,
            depositProcessTracker
        )
    }
}
