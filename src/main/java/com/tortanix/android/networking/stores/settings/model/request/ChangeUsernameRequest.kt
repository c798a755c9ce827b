/*
 * Holds a new username together with a password string, with no validation here.
 */
package com.tortanix.android.networking.stores.settings.model.request

data class ChangeUsernameRequest(
        val newUsername : String,
        val verifyPassword : String
)
