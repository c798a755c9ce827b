/*
 * Callable that passes each submitted username to viewModel.submitUsername.
 */
package com.tortanix.android.ui.login.forgotpassword

class RecoverPasswordFunction(val viewModel: ForgotPasswordViewModel): (String) -> Unit {
    override fun invoke(p: String) = viewModel.submitUsername(p)
}
