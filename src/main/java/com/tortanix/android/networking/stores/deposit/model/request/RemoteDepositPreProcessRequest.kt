/*
 * Holds front and back image bytes for a deposit pre-processing request.
 */
package com.tortanix.android.networking.stores.deposit.model.request

data class RemoteDepositPreProcessRequest(
    val frontImage: ByteArray,
    val backImage: ByteArray
)
