package app.di

import am.b_2
import com.tortanix.android.networking.stores.deposit.DepositInfoAPI
import com.tortanix.android.ui.rdc.model.DepositProcessTracker
import xl.a_2

/**
 * Built from DepositInfoAPI alone; the second lambda argument is ignored.
 */
val DepositProcessTrackerDef = { it: b_2, _: a_2 ->
    DepositProcessTracker(
        it.f(DepositInfoAPI::class, null, null)
    )
}
