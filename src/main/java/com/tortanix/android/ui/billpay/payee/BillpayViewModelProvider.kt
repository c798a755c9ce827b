/*
 * Resolves the bill-pay view model through Koin on each call. The model is kept in the view-model
 * store of whatever owner storeProducer returns, while the Koin scope comes from the fragment.
 * Extras fall back from the caller's producer, to an activity owner's defaults, to the fragment's
 * defaults.
 */
package com.tortanix.android.ui.billpay.payee

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.tortanix.android.ui.billpay.model.BillpayViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BillpayViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> BillpayViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): BillpayViewModel {
        // The owner itself is kept, not just its store, because the extras fallback below needs to
        // test whether it is an activity.
        val owner = storeProducer()
        val store = owner.viewModelStore
        // An activity owner supplies its own creation extras before the fragment's are used.
        val extras = extrasProducer?.invoke()
            ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // The named arguments leave the key parameter at its default, unlike the payees provider,
        // which passes null for it.
        return resolveViewModel(
            vmClass = BillpayViewModel::class,
            viewModelStore = store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
