/*
 * Carries a new password together with a second entry that verifies it.
 */
package com.tortanix.android.networking.stores.login.model.request

data class LoginChangePasswordRequest(
    val newPassword: String,
    val verifyPassword: String
)
