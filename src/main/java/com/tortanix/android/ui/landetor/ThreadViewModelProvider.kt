/*
 * Resolves a LandeTorThreadViewModel through Koin on each invoke, keeping it in the ViewModelStore
 * of whatever owner storeOwner returns.
 */
package com.tortanix.android.ui.landetor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.tortanix.android.ui.landetor.model.LandeTorThreadViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ThreadViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val storeOwner: Function0<ViewModelStoreOwner>, private val extrasProvider: Function0<CreationExtras>?, private val parameters: Function0<ParametersHolder>?) : Function0<LandeTorThreadViewModel> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): LandeTorThreadViewModel {
        // The owner is fetched on each call, so it can be a different fragment or activity than
        // the one providing the Koin scope.
        val viewModelStore = storeOwner().viewModelStore
        // Caller extras win; the fragment's default creation extras are used only when no extras
        // provider was given.
        val defaultExtras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            LandeTorThreadViewModel::class,
            viewModelStore,
            null,
            defaultExtras,
            qualifier,
            scope,
            parameters
        )
    }
}
