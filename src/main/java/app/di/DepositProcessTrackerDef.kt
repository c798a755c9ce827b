/*
 * Builds a DepositProcessTracker over the DepositInfoAPI resolved from the Koin scope, ignoring
 * parameters.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.deposit.DepositInfoAPI
import com.tortanix.android.ui.rdc.model.DepositProcessTracker
import org.koin.core.parameter.ParametersHolder

/**
 * RemoteDepositHistoryViewModelDef resolves this tracker as its fourth argument.
 */
val DepositProcessTrackerDef = { it: Scope, _: ParametersHolder ->
    DepositProcessTracker(
        it.get<DepositInfoAPI>()
    )
}
