/*
 * Wraps the email code as the only field of this request.
 */
package com.tortanix.android.networking.stores.forgotpassword.model.request

data class ForgotPasswordVerifyContactRequest(
	val emailCode: String
)
