/*
 * Carries an email-verification flag, which is false unless the constructor sets it.
 */
package com.tortanix.android.networking.stores.forgotpassword.model.response

data class ForgotPasswordSelectContactResponse(
	val requiresEmailVerification: Boolean = false
)
