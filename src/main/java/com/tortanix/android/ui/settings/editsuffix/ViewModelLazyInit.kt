/*
 * Resolves EditSuffixViewModel through Koin when invoked, so it can serve as a () ->
 * EditSuffixViewModel initializer. Each call asks storeOwnerProducer for the view model store,
 * picks creation extras, takes the fragment's Koin scope and passes these, with the qualifier and
 * parameter producer, to resolveViewModel.
 */
package com.tortanix.android.ui.settings.editsuffix

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.tortanix.android.ui.settings.editsuffix.model.EditSuffixViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ViewModelLazyInit(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val thisRef: (() -> ParametersHolder)?
) : () -> EditSuffixViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): EditSuffixViewModel {
        // The owner producer is called on every invoke, not at construction, so the store is
        // looked up only when the view model is needed.
        val viewModelStore = storeOwnerProducer().viewModelStore
        // Falls back to the fragment's default extras when no producer is given
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            EditSuffixViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = thisRef
        )
    }
}
