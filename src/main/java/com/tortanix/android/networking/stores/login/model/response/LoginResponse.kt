package com.tortanix.android.networking.stores.login.model.response

import com.tortanix.android.networking.stores.userinfo.model.response.LoginProcessStep
import com.tortanix.android.networking.stores.userinfo.model.response.UserInfo
import ij.a_2

/**
 * The lists default to empty and registered to false when not supplied, so callers need no null
 * checks.
 */
data class LoginResponse(
    val userInfo: UserInfo,
    val loginProcessSteps: List<LoginProcessStep> = listOf(),
    @property:a_2
    val securityEmailLabels: List<String> = listOf(),
    @property:a_2
    val registered: Boolean = false
)
