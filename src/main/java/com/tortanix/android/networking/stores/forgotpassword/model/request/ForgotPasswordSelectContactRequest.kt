/*
 * Holds the chosen contact's ID as its single immutable string field.
 */
package com.tortanix.android.networking.stores.forgotpassword.model.request

data class ForgotPasswordSelectContactRequest(
	val contactID: String
)
