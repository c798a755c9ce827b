/*
 * Wraps a list of outstanding items, which is empty when constructed without one.
 */
package com.tortanix.android.networking.stores.nsf.model.response

data class OutstandingNSFResponse(
    val nonSufficientFunds: List<OutstandingItem> = listOf(),
) {
}
