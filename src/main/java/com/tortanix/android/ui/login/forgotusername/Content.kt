/*
 * Picks the fragment content from the view model's current step; since step is Compose state, the
 * screen switches to the success content as soon as submitVerification sets SUCCESS_STATE.
 */
package com.tortanix.android.ui.login.forgotusername

import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

class Content (val fragment: ForgotUsernameDisplayFragment)
{
    @Composable
    fun renderContent()
    {
        when (fragment.viewModel.step)
        {
            ForgotUsernameDisplayFragment.State.RECOVERY_INPUT ->
                fragment.recoveryInputContent(translate("forgotUsername.description"))
            ForgotUsernameDisplayFragment.State.SUCCESS_STATE ->
                fragment.successContent()
        }
    }
}
