package com.tortanix.android.networking.stores.userinfo.model.response

/**
 * Дополнительные шаги, которые пользователь должен завершить, прежде чем его вход будет завершен.
 */
data class LoginProcessStepsResponse(
    val loginProcessSteps : List<LoginProcessStep> = emptyList()
)
