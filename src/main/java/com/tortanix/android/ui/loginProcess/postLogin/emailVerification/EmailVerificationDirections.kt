/*
 * Exposes one argument-free navigation action, from the email verification screen to the email
 * management screen, as NavDirections.
 */
package com.tortanix.android.ui.loginProcess.postLogin.emailVerification

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortanix.android.R

abstract class EmailVerificationDirections private constructor() {
    companion object {
        fun actionEmailVerificationToManageEmails() : NavDirections = ActionOnlyNavDirections(R.id.action_email_verification_to_manage_emails)
    }
}
