/*
 * Holds the system status result, with a failed, default status when the fields are unset.
 */
package com.tortanix.android.networking.stores.login.model.response

data class SystemStatusResponse(
    val isSuccessful: Boolean = false,
    val status: SystemStatusModel = SystemStatusModel()
)
