/*
 * Holds a location search's center, radius and result cap; the branch and ATM filters default to
 * false.
 */
package com.tortanix.android.networking.stores.location.model.request

data class LocationsRequest(
    val searchLatitude: Double,
    val searchLongitude: Double,
    val searchRadius: Double,
    val limitResults: Int,
    val includeBranches: Boolean = false,
    val includeATMS: Boolean = false,
    val inNetworkATMSOnly: Boolean = false,
)
