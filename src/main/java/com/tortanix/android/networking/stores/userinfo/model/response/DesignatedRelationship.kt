package com.tortanix.android.networking.stores.userinfo.model.response

/**
 * Описывает назначенную связь пользователя.
 * @param level (уровень связи)
 * @param description (описание связи)
 */
data class DesignatedRelationship(
    val level : String,
    val description : String
)
