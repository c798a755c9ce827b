/*
 * Data class holding only the member ID string for a forgot-password request.
 */
package com.tortanix.android.networking.stores.forgotpassword.model.request

data class ForgotPasswordRequest(
	val memberID: String
)
