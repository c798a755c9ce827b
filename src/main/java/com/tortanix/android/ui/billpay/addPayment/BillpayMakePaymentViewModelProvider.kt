package com.tortanix.android.ui.billpay.addPayment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.tortanix.android.ui.billpay.model.BillpayMakePaymentViewModel
import kotlin.jvm.internal.Reflection

/**
 * Resolves BillpayMakePaymentViewModel in the store of the owner from storeProducer.
 */
internal class BillpayMakePaymentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: yl.a_2?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extras: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val vmStore = storeProducer().getViewModelStore()
        // Explicit extras win. Otherwise the fragment's defaults are used, never the owner's
        // extras.
        val extrasLambda = extras?.invoke() ?: fragment.defaultViewModelCreationExtras
        val argument = fl.a_2.a(fragment)
        return gm.b_2.c(
            Reflection.getOrCreateKotlinClass(BillpayMakePaymentViewModel::class.java),
            vmStore,
            null,
            extrasLambda,
            qualifier,
            argument,
            parameters,
            4,
            null
        )
    }
}
