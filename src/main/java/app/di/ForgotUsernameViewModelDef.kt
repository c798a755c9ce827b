/*
 * Builds ForgotUsernameViewModel over the ForgotUsernameAPI taken from the Koin scope.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.forgotusername.ForgotUsernameAPI
import com.tortanix.android.ui.login.forgotusername.ForgotUsernameViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * The API is passed in directly with no store around it, and the call parameters go unused.
 */
val ForgotUsernameViewModelDef = { it: Scope, _: ParametersHolder ->
    ForgotUsernameViewModel(
        it.get<ForgotUsernameAPI>()
    )
}
