/*
 * Creates a BillpayScheduledPaymentsViewModel for Koin, resolving a BillPayStore and a BillPayAPI
 * by type from the scope.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.billpay.BillPayAPI
import com.tortanix.android.networking.stores.billpay.BillPayStore
import com.tortanix.android.ui.billpay.model.BillpayScheduledPaymentsViewModel
import org.koin.core.parameter.ParametersHolder

class BillpayScheduledPaymentsFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val billPayStore = scope.get<BillPayStore>()
        val billPayAPI = scope.get<BillPayAPI>()
        // If either lookup finds no definition, Koin throws before this constructor runs, so no
        // partly built ViewModel is returned.
        return BillpayScheduledPaymentsViewModel(
            billPayStore,
            billPayAPI
        )
    }
}
