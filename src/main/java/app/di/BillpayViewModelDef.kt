package app.di

import am.b_2
import com.tortanix.android.networking.stores.billpay.BillPayStore
import com.tortanix.android.ui.billpay.model.BillpayViewModel
import xl.a_2

/**
 * Depends only on BillPayStore, as do the payees and history models.
 */
val BillpayViewModelDef = { it: b_2, _: a_2 ->
    BillpayViewModel(
        it.f(BillPayStore::class, null, null)
    )
}
