/*
 * Resolves a ForgotPasswordViewModel through Koin each time it is invoked. It takes the view-model
 * store from the owner producer and picks the creation extras. It then asks the fragment's Koin
 * scope for the instance, passing the given qualifier and parameters.
 */
package com.tortanix.android.ui.login.forgotpassword

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ForgotPasswordViewModelProvider(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val ownerProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras?)?,
    val parametersProducer: ParametersDefinition?,
): () -> ViewModel {

    /**
     * resolveViewModel is marked internal to Koin, so the opt-in is needed.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): ViewModel {
        // ownerProducer is called on each invoke, so the store comes from whichever owner it
        // returns at that moment.
        val store = ownerProducer().viewModelStore
        // Falls back to the fragment's own extras when none are supplied
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            ForgotPasswordViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parametersProducer
        )
    }
}
