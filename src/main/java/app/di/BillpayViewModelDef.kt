/*
 * Builds BillpayViewModel from the scope's BillPayStore; the ParametersHolder argument is ignored.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.billpay.BillPayStore
import com.tortanix.android.ui.billpay.model.BillpayViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * A missing BillPayStore definition makes Koin throw when this view model is resolved.
 */
val BillpayViewModelDef = { it: Scope, _: ParametersHolder ->
    BillpayViewModel(
        it.get<BillPayStore>()
    )
}
