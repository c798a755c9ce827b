package app.di

import am.b_2
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.deposit.DepositInfoAPI
import com.tortanix.android.networking.stores.deposit.DepositInfoStore
import com.tortanix.android.ui.rdc.model.DepositProcessTracker
import com.tortanix.android.ui.rdc.model.RemoteDepositHistoryViewModel
import xl.a_2

/**
 * Takes DepositInfoAPI directly and also a DepositProcessTracker, which DepositProcessTrackerDef
 * builds from DepositInfoAPI too; keep the constructor's order.
 */
val RemoteDepositHistoryViewModelDef = { it: b_2, _: a_2 ->
    RemoteDepositHistoryViewModel(
        it.f(TortanixConfig::class, null, null),
        it.f(DepositInfoStore::class, null, null),
        it.f(DepositInfoAPI::class, null, null),
        it.f(DepositProcessTracker::class, null, null)
    )
}
