/*
 * Holds login credentials plus an optional extra value, which may be null.
 */
package com.tortanix.android.networking.stores.login.model.request

data class LoginRequest(
    val username: String,
    val password: String,
    val extra: String?
)
