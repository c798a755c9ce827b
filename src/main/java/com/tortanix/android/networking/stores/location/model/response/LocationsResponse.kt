/*
 * Wraps returned locations, defaulting to an empty list when omitted.
 */
package com.tortanix.android.networking.stores.location.model.response

import com.tortanix.android.networking.stores.location.model.LocationInfo

data class LocationsResponse(
    val locations: List<LocationInfo> = emptyList(),
)
