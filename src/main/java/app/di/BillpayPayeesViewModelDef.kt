package app.di

import am.b_2
import com.tortanix.android.networking.stores.billpay.BillPayStore
import com.tortanix.android.ui.billpay.model.BillpayPayeesViewModel
import xl.a_2

/**
 * Depends only on BillPayStore, like the Billpay and history models.
 */
val BillpayPayeesViewModelDef = { it: b_2, _: a_2 ->
    BillpayPayeesViewModel(
        it.f(BillPayStore::class, null, null)
    )
}
