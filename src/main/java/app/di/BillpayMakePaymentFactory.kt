/*
 * Koin factory that creates a BillpayMakePaymentViewModel from the BillPayStore and BillPayAPI
 * found in the given scope, returning a new ViewModel on each invoke.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.billpay.BillPayAPI
import com.tortanix.android.networking.stores.billpay.BillPayStore
import com.tortanix.android.ui.billpay.model.BillpayMakePaymentViewModel
import org.koin.core.parameter.ParametersHolder

class BillpayMakePaymentFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val billPayStore = scope.get<BillPayStore>()
        val billPayAPI = scope.get<BillPayAPI>()
        // The store goes before the API, matching the constructor's parameter order.
        return BillpayMakePaymentViewModel(
            billPayStore,
            billPayAPI
        )
    }
}
