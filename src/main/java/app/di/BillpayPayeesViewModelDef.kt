/*
 * Builds BillpayPayeesViewModel over the BillPayStore resolved from the Koin scope, ignoring call
 * parameters.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.billpay.BillPayStore
import com.tortanix.android.ui.billpay.model.BillpayPayeesViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Two other view model definitions resolve the same store type; whether they share one instance
 * depends on how BillPayStore is registered.
 */
val BillpayPayeesViewModelDef = { it: Scope, _: ParametersHolder ->
    BillpayPayeesViewModel(
        it.get<BillPayStore>()
    )
}
