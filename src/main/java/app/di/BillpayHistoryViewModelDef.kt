/*
 * Builds BillpayHistoryViewModel from the BillPayStore that the Koin scope resolves; call
 * parameters go unused.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.billpay.BillPayStore
import com.tortanix.android.ui.billpay.model.BillpayHistoryViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * BillpayPayeesViewModelDef and BillpayViewModelDef resolve the same BillPayStore type, and how it
 * is registered decides whether they share one instance.
 */
val BillpayHistoryViewModelDef = { it: Scope, _: ParametersHolder ->
    BillpayHistoryViewModel(
        it.get<BillPayStore>()
    )
}
