package app.di

import am.b_2
import com.tortanix.android.networking.stores.billpay.BillPayStore
import com.tortanix.android.ui.billpay.model.BillpayHistoryViewModel
import xl.a_2

/**
 * Takes the same single BillPayStore dependency as the other Billpay view models.
 */
val BillpayHistoryViewModelDef = { it: b_2, _: a_2 ->
    BillpayHistoryViewModel(
        it.f(BillPayStore::class, null, null)
    )
}
