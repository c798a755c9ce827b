/*
 * Pairs a suffix with a trace number, both kept as plain strings.
 */
package com.tortanix.android.networking.stores.settings.model.request

data class ACHEarlyPayPostRequest(
    val suffix: String,
    val traceNumber: String,
)
