/*
 * Gets the post-login email statements view model through Koin each time it is invoked. The store
 * owner and extras producers are called on every invocation rather than captured once. The lookup
 * uses the fragment's Koin scope as owner, along with the stored qualifier and parameters.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.tortanix.android.ui.loginProcess.postLogin.statements.model.PostLoginEmailStatementsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [PostLoginEmailStatementsViewModel] through Koin, falling back to the fragment's
 * default creation extras when no extras producer is given or it yields none.
 */
class ViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        val store = storeProducer.invoke().viewModelStore
        // A missing producer and a producer that returns null both fall back to the fragment's
        // default extras.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val owner = fragment.getKoinScope()
        // Passing null as the key leaves the store key to Koin's default.
        return resolveViewModel(
            PostLoginEmailStatementsViewModel::class,
            store,
            null,
            extras,
            qualifier,
            owner,
            parameters
        )
    }
}
