package com.tortanix.android.ui.loginProcess.postLogin.dorriLor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.tortanix.android.ui.loginProcess.postLogin.dorriLor.model.DorriLorViewModel

/**
 * Builds DorriLorViewModel in the store of the owner that ownerProducer returns, keyed by its
 * class and qualifier.
 */
internal class ViewModelSupplier(
    private val fragment: Fragment,
    private val qualifier: yl.a_2?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> Any)?
) : () -> DorriLorViewModel {
    override fun invoke(): DorriLorViewModel {
        val currentViewModelStore = ownerProducer().viewModelStore
        // Extras from extrasProducer win; with no producer the fragment's default creation extras
        // are used.
        val defaultExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fl.a_2.a(fragment)
        // mask 4 leaves the key at its default
        return gm.b_2.c(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DorriLorViewModel::class.java),
            currentViewModelStore,
            null,
            defaultExtras,
            qualifier,
            scope,
            parameters,
            4,
            null
        ) as DorriLorViewModel
    }
}
