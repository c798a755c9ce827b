package app.di

import am.b_2
import com.tortanix.android.networking.stores.forgotusername.ForgotUsernameAPI
import com.tortanix.android.ui.login.forgotusername.ForgotUsernameViewModel
import xl.a_2

/**
 * Needs only ForgotUsernameAPI; the second lambda argument goes unused.
 */
val ForgotUsernameViewModelDef = { it: b_2, _: a_2 ->
    ForgotUsernameViewModel(
        it.f(ForgotUsernameAPI::class, null, null)
    )
}
