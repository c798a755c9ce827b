/*
 * Builds ManageEmailsViewModel on demand: each invocation takes the view model store from the
 * supplied owner producer, picks creation extras, and hands both to Koin's resolveViewModel
 * together with the fragment's Koin scope, qualifier and parameters. The store owner comes from a
 * producer instead of the fragment itself.
 */
package com.tortanix.android.ui.settings.email

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.tortanix.android.ui.settings.email.model.ManageEmailsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the ManageEmailsViewModel through Koin, falling back to the fragment's default creation extras
internal class ViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ManageEmailsViewModel {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): ManageEmailsViewModel {
        // The producer is called at resolution time, not at construction, so the owner is only
        // needed when the view model is first requested.
        val viewModelStore = this.storeOwnerProducer.invoke().viewModelStore
        // A caller-supplied extras producer wins; when it is null, the fragment's default creation
        // extras are used.
        val extras = this.extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            ManageEmailsViewModel::class,
            viewModelStore,
            null,
            extras,
            this.qualifier,
            fragment.getKoinScope(),
            this.parameters
        )
    }
}
