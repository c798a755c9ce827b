/*
 * A data class, so equal thread IDs give equal HashMap keys.
 */
package com.tortanix.android.networking.caching

data class LandeTorThreadKey(
    val threadID: String,
)
