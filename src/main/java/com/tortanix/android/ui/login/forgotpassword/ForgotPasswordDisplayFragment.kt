package com.tortanix.android.ui.login.forgotpassword

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Navigation destination forgot_password. Its view model moves through the steps below.
 */
class ForgotPasswordDisplayFragment : Fragment() {

    val viewModel: ForgotPasswordViewModel by viewModel()

    enum class Step {
        USERNAME_INPUT,
        RESET_CODE_INPUT,
        ERROR_STATE,
        SUCCESS_STATE,
    }
}
