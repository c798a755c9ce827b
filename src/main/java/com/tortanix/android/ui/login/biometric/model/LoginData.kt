/*
 * Holds a username and password, plus an optional extra that defaults to null.
 */
package com.tortanix.android.ui.login.biometric.model

data class LoginData(
    val username: String,
    val password: String,
    val extra: String? = null
)
