/*
 * Resolves a BillpayMakePaymentViewModel through Koin each time it is invoked. It uses the
 * view-model store of the owner that storeProducer returns, together with the fragment's Koin
 * scope, the qualifier and the parameters. Because the model lives in that store, its lifetime
 * follows that owner rather than this provider.
 */
package com.tortanix.android.ui.billpay.addPayment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.tortanix.android.ui.billpay.model.BillpayMakePaymentViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class BillpayMakePaymentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extras: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        val vmStore = storeProducer().viewModelStore
        // Explicit extras win. Without them the fragment's own defaults are used, even when the
        // store belongs to a different owner.
        val extrasLambda = extras?.invoke() ?: fragment.defaultViewModelCreationExtras
        val argument = fragment.getKoinScope()
        return resolveViewModel(
            BillpayMakePaymentViewModel::class,
            vmStore,
            null,
            extrasLambda,
            qualifier,
            argument,
            parameters
        )
    }
}
