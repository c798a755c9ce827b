/*
 * When invoked, resolves a ForgotUsernameViewModel through Koin's resolveViewModel, using the
 * fragment's Koin scope and the ViewModelStore of the owner supplied by storeOwner. Qualifier and
 * parameters are passed through unchanged.
 */
package com.tortanix.android.ui.login.forgotusername

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ViewModelFactory(
  val fragment: Fragment,
  val qualifier: Qualifier?,
  val storeOwner: () -> ViewModelStoreOwner,
  val extrasProducer: (() -> CreationExtras)?,
  val parameters: ParametersDefinition?,
) : () -> ForgotUsernameViewModel {
  @OptIn(KoinInternalApi::class)
  override fun invoke(): ForgotUsernameViewModel {
    // storeOwner is called on every invoke, so the owner is looked up when resolving, not when the
    // factory is built.
    val viewModelStoreOwner = storeOwner()
    // Extras from the caller take priority; without a producer, the fragment's default creation
    // extras are used.
    val creationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    val koinScope = fragment.getKoinScope()

    return resolveViewModel(
      ForgotUsernameViewModel::class,
      viewModelStoreOwner.viewModelStore,
      extras = creationExtras,
      qualifier = qualifier,
      scope = koinScope,
      parameters = parameters,
    )
  }
}
