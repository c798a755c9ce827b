/*
 * Resolves DorriLorViewModel through Koin when invoked, serving as the lazy initializer in
 * PostLoginRegEFragment. Each call reads the owner's store, chooses creation extras and takes the
 * fragment's Koin scope before asking Koin for the instance, so repeated calls with the same owner
 * return the stored view model.
 */
package com.tortanix.android.ui.loginProcess.postLogin.dorriLor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.tortanix.android.ui.loginProcess.postLogin.dorriLor.model.DorriLorViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Builds DorriLorViewModel in the store of the owner that ownerProducer returns, keyed by its
 * class and qualifier.
 */
internal class ViewModelSupplier(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> DorriLorViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): DorriLorViewModel {
        val currentViewModelStore = ownerProducer().viewModelStore
        // With no extras producer, as in PostLoginRegEFragment, the fragment's default creation
        // extras are used.
        val defaultExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            DorriLorViewModel::class,
            currentViewModelStore,
            null,
            defaultExtras,
            qualifier,
            scope,
            parameters
        )
    }
}
