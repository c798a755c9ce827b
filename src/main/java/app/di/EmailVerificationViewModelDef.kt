/*
 * Builds EmailVerificationViewModel from EmailAPI, EmailStore and ErrorHandler resolved in the
 * Koin scope, ignoring call parameters.
 */
package app.di

import org.koin.core.scope.Scope
import postlogin.ErrorHandler
import com.tortanix.android.networking.stores.email.EmailAPI
import com.tortanix.android.networking.stores.email.EmailStore
import com.tortanix.android.ui.loginProcess.postLogin.emailVerification.model.EmailVerificationViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * The arguments follow the constructor's order, and Koin throws during resolution if any of the
 * three definitions is missing.
 */
val EmailVerificationViewModelDef = { it: Scope, _: ParametersHolder ->
    EmailVerificationViewModel(
        it.get<EmailAPI>(),
        it.get<EmailStore>(),
        it.get<ErrorHandler>()
    )
}
