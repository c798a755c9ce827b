package com.tortanix.android.ui.login.forgotpassword

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import fl.a
import gm.c
import yl.a_2

class ForgotPasswordViewModelProvider(
    val fragment: Fragment,
    val qualifier: a_2,
    val ownerProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras?)?,
    val parametersProducer: () -> Any?,
): () -> ViewModel {

    /**
     * Looks up ForgotPasswordViewModel in the owner's store, scoped to this fragment.
     * parametersProducer is passed on without being called here.
     */
    override operator fun invoke(): ViewModel {
        // ownerProducer is called again on every invoke.
        val store = ownerProducer().viewModelStore
        // Falls back to the fragment's own extras when none are supplied
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return c(
            ForgotPasswordViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = a(fragment),
            parameters = parametersProducer
        )
    }
}
