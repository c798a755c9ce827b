/*
 * Holds the current, new and verify password strings; nothing here checks that they match.
 */
package com.tortanix.android.networking.stores.settings.model.request

data class ChangePasswordRequest (
    val currentPassword:String,
    val newPassword:String,
    val verifyPassword:String
)
