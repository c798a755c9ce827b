/*
 * Resolves the payees view model through Koin on each call. It uses the qualifier, store owner,
 * extras and parameters given at construction, together with the fragment's own Koin scope.
 */
package com.tortanix.android.ui.billpay.payee

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.tortanix.android.ui.billpay.model.BillpayPayeesViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BillpayPayeesViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> BillpayPayeesViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): BillpayPayeesViewModel {
        // storeProducer runs on every invoke, so the owner is looked up at call time rather than
        // at construction.
        val store = storeProducer().viewModelStore
        // Caller-supplied extras win; otherwise the fragment's default extras are used, and the
        // store owner's own extras are never checked.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(BillpayPayeesViewModel::class, store, null, extras, qualifier, scope, parameters)
    }
}
