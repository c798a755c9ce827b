/*
 * Bundles the user's info with the login process steps, the security email labels and a registered
 * flag returned from login.
 */
package com.tortanix.android.networking.stores.login.model.response

import com.tortanix.android.networking.stores.userinfo.model.response.LoginProcessStep
import com.tortanix.android.networking.stores.userinfo.model.response.UserInfo

/**
 * When built without them, both lists default to empty and registered defaults to false.
 */
data class LoginResponse(
    val userInfo: UserInfo,
    val loginProcessSteps: List<LoginProcessStep> = listOf(),
    val securityEmailLabels: List<String> = listOf(),
    val registered: Boolean = false
)
