package com.tortanix.android.networking.stores.userinfo.model.response

/**
 * Содержит список сообщений о простоях.
 */
data class DowntimeMessageResponse(
    val downtimeMessages : List<String> = emptyList()
)
