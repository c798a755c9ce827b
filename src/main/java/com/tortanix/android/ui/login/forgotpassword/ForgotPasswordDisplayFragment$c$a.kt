/*
 * Draws the forgot-password screen for the step the fragment's view model is on: a username field,
 * a reset-code field, an error view or a success view. Entered input goes to the view model. A
 * rejected reset code is shown as a toast. Pressing back during the code step returns to the
 * username step by setting the step directly.
 */
package com.tortanix.android.ui.login.forgotpassword

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import androidx.activity.compose.BackHandler

import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.networking.error.TortanixError

import app.helpers.showToast

class RecoveryContent(val fragment: ForgotPasswordDisplayFragment) {

    @Composable
    fun renderContent() {
        // Read here because composition is the only place it can be read, and submitInput needs it
        // later, inside the submit callback.
        val context = LocalContext.current

        // While the reset code is asked for, going back returns to the username step
        BackHandler(fragment.viewModel.step == ForgotPasswordDisplayFragment.Step.RESET_CODE_INPUT, remember(fragment) {{ switchToUsernameInput(fragment) }})

        when(fragment.viewModel.step) {
            ForgotPasswordDisplayFragment.Step.USERNAME_INPUT -> fragment.DisplayPasswordRecoveryField(
                fieldLabel = "forgotpassword.input.memberid".translate(),
                description = "forgotpassword.description.username".translate(),
                onSubmit = remember(fragment.viewModel) { RecoverPasswordFunction(fragment.viewModel)  },
                isForResetCode = false
            )
            // The submit lambda is remembered with fragment and context as keys, so it is rebuilt
            // only when one of them changes.
            ForgotPasswordDisplayFragment.Step.RESET_CODE_INPUT -> fragment.DisplayPasswordRecoveryField(
                fieldLabel = "forgotpassword.input.emailverify".translate(),
                description = "forgotpassword.description.emailverify".translate(),
                onSubmit = remember(fragment, context) { {
                    submitInput(fragment, context, it)
                    } },
                isForResetCode = true
            )
            // This requires an error to be set whenever the step is ERROR_STATE, because a null
            // error throws here.
            ForgotPasswordDisplayFragment.Step.ERROR_STATE -> fragment.renderError(fragment.viewModel.error!!)
            ForgotPasswordDisplayFragment.Step.SUCCESS_STATE -> fragment.renderSuccess()
        }
    }

    companion object {
        fun switchToUsernameInput(fragment: ForgotPasswordDisplayFragment) {
            fragment.viewModel.step = ForgotPasswordDisplayFragment.Step.USERNAME_INPUT
        }

        fun submitInput(fragment: ForgotPasswordDisplayFragment, context: Context, userInput: String) {
            // verifyContact hands a TortanixError to the lambda, which turns it into a toast.
            fragment.viewModel.verifyContact(userInput) { showError(context, it) }
        }

        fun showError(context: Context, cause: TortanixError) {
            // BAD_REQUEST is treated as a wrong reset code and gets a translated message. Any
            // other code shows the error's own toString text.
            val errorText = when(cause.codifiedErrorCode) {
                APIErrorCode.BAD_REQUEST -> "forgotpassword.description.code.invalid".translate()
                else -> cause.toString()
            }
            context.showToast(errorText)
        }
    }
}
