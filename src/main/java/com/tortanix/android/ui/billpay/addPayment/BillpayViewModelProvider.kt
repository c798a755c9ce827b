package com.tortanix.android.ui.billpay.addPayment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import b.j_2
import com.tortanix.android.ui.billpay.model.BillpayViewModel
import kotlin.jvm.internal.Reflection

/**
 * Resolves BillpayViewModel in the ViewModelStore of the owner from storeProducer, and that owner
 * need not be this fragment.
 */
internal class BillpayViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: yl.a_2?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extras: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // storeProducer runs on every call, so the owner is looked up when the model is resolved,
        // not when this provider is built.
        val owner = storeProducer()
        val vmStore = owner.viewModelStore
        // Falls back to the owner's default extras, then to the fragment's
        val extrasLambda = extras?.invoke() ?: (owner as? j_2)?.g()
            ?: fragment.defaultViewModelCreationExtras
        // argument is always taken from this fragment, even when the store belongs to another
        // owner.
        val argument = fl.a_2.a(fragment)
        return gm.b_2.c(
            Reflection.getOrCreateKotlinClass(BillpayViewModel::class.java),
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
