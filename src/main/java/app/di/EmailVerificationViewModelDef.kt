package app.di

import am.b_2
import app.errors.ErrorHandler
import com.tortanix.android.networking.stores.email.EmailAPI
import com.tortanix.android.networking.stores.email.EmailStore
import com.tortanix.android.ui.loginProcess.postLogin.emailVerification.model.EmailVerificationViewModel
import xl.a_2

/**
 * Arguments follow EmailVerificationViewModel's constructor order: API first, then store, then
 * error handler.
 */
val EmailVerificationViewModelDef = { it: b_2, _: a_2 ->
    EmailVerificationViewModel(
        it.f(EmailAPI::class, null, null),
        it.f(EmailStore::class, null, null),
        it.f(ErrorHandler::class, null, null)
    )
}
