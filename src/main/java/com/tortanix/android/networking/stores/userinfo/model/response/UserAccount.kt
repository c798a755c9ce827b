package com.tortanix.android.networking.stores.userinfo.model.response

/**
 * Содержит информацию об аккаунте.
 */
data class UserAccount(
    val accountNumber : String,
    val name : String
)
