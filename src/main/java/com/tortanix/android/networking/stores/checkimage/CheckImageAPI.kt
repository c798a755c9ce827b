/*
 * Issues GET requests for deposit check images and returns the raw bytes from
 * TortanixEngine.executeForBytes.
 */
package com.tortanix.android.networking.stores.checkimage

import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest

internal class CheckImageAPI(private val tortanix: TortanixEngine) {
    /**
     * Passes the fixed prefix and then the six arguments, in this order, to TortanixRequest.get.
     */
    suspend fun fetchHistoryCheckImage(
        suffix: String,
        referenceNumber: String,
        year: String,
        month: String,
        day: String,
        checkIndex: String,
    ) = tortanix.executeForBytes(
        TortanixRequest.get("history", "deposit-detail", "check", "image", suffix, referenceNumber, year, month, day, checkIndex),
    )

    /**
     * Hands a complete URL to TortanixRequest.get as its only argument.
     */
    suspend fun fetchHistoryCheckImage(fullURL: String) = tortanix.executeForBytes(
        TortanixRequest.get(fullURL),
    )
}
