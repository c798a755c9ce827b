/*
 * Carries an email to save, an optional verification code and a switch enabling all statement
 * flags.
 */
package com.tortanix.android.networking.stores.email.model.request

import com.tortanix.android.networking.stores.email.model.Email

data class SaveEmailRequest(
    val email: Email,
    val verificationCode: String? = null,
    val enableAllStatementFlags: Boolean = false
)
