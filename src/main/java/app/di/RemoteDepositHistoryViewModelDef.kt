/*
 * Builds RemoteDepositHistoryViewModel from the config, the deposit store, the deposit API and the
 * DepositProcessTracker that DepositProcessTrackerDef provides.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.deposit.DepositInfoAPI
import com.tortanix.android.networking.stores.deposit.DepositInfoStore
import com.tortanix.android.ui.rdc.model.DepositProcessTracker
import com.tortanix.android.ui.rdc.model.RemoteDepositHistoryViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * DepositInfoAPI is resolved both here and inside DepositProcessTrackerDef, and its registration
 * decides whether both get one instance; keep the four arguments in constructor order.
 */
val RemoteDepositHistoryViewModelDef = { it: Scope, _: ParametersHolder ->
    RemoteDepositHistoryViewModel(
        it.get<TortanixConfig>(),
        it.get<DepositInfoStore>(),
        it.get<DepositInfoAPI>(),
        it.get<DepositProcessTracker>()
    )
}
