/*
 * Mutable camera sizes and capture resolution strings, both starting empty.
 */
package com.tortanix.android.networking.stores.deposit

data class RemoteDepositCameraLog(
    var sizes: String = "",
    var captureResolution: String = ""
)
