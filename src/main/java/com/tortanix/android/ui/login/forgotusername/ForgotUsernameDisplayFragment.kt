package com.tortanix.android.ui.login.forgotusername

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Navigation destination forgot_username. Its view model moves through the states below.
 */
class ForgotUsernameDisplayFragment : Fragment() {

    val viewModel: ForgotUsernameViewModel by viewModel()

    enum class State {
        RECOVERY_INPUT,
        SUCCESS_STATE,
    }
}
