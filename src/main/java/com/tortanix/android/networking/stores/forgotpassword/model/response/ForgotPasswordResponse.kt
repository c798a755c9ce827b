/*
 * Holds secure contacts, and the list is empty when the constructor omits it.
 */
package com.tortanix.android.networking.stores.forgotpassword.model.response

data class ForgotPasswordResponse(
	val secureContacts: List<SecureContact> = emptyList()
)
