/*
 * Carries the single new username value for a username change.
 */
package com.tortanix.android.networking.stores.login.model.request

data class LoginChangeUsernameRequest(val newUsername: String)
