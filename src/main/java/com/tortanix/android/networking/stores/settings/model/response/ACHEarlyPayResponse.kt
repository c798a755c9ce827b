/*
 * Holds one flag that defaults to false when the constructor omits it.
 */
package com.tortanix.android.networking.stores.settings.model.response

data class ACHEarlyPayResponse(
    val isEarlyOptIn: Boolean = false
)
