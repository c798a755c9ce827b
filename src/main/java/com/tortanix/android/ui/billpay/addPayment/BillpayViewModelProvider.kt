/*
 * Resolves a BillpayViewModel through Koin from the store of whatever owner storeProducer returns,
 * using the fragment's Koin scope, the qualifier and the parameters. When no extras are given, it
 * prefers defaults from that same owner over the fragment's.
 */
package com.tortanix.android.ui.billpay.addPayment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.activity.ComponentActivity
import com.tortanix.android.ui.billpay.model.BillpayViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class BillpayViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extras: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // storeProducer is called only once. The same owner then supplies both the store and the
        // first extras fallback, so the two never come from different owners within one call.
        val owner = storeProducer()
        val vmStore = owner.viewModelStore
        // Falls back to the owner's default extras, then to the fragment's
        val extrasLambda = extras?.invoke() ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
        // The fragment's Koin scope, not the owner's, resolves the model's dependencies, even when
        // the store belongs to an activity.
        val argument = fragment.getKoinScope()
        return resolveViewModel(
            BillpayViewModel::class,
            vmStore,
            null,
            extrasLambda,
            qualifier,
            argument,
            parameters
        )
    }
}
