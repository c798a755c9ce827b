package com.tortanix.android.networking.stores.location

import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.location.model.ATMLocationInfo
import com.tortanix.android.networking.stores.location.model.BranchLocationInfo
import com.tortanix.android.networking.stores.location.model.LocationInfo
import com.tortanix.android.networking.stores.location.model.request.LocationsRequest
import com.tortanix.android.networking.stores.location.model.response.LocationsResponse

/**
 * A store responsible for managing data about [Branch]es and [ATM]s
 */
class LocationInfoStore(val api: LocationsAPI) {

    /**
     * Must be set before fetchLocations runs, because executeRequest force-unwraps it and throws
     * NullPointerException when it is null. clear() leaves it in place, so a later fetch reuses
     * the last request.
     */
    var locationsRequest: LocationsRequest? = null

    /**
     * A list of [LocationInfo]s (both [Branch]es and [ATM]s) currently cached by this store
     */
    var locations: MutableList<LocationInfo> = mutableListOf()

    /**
     * Fetch the list of user [Branch]es and [ATM]s asynchronously
     */
    val fetchLocations = Cache<LocationsResponse>(
        executeOnSuccess = { locations = it.locations.toMutableList() },
        executeRequest = { api.fetchLocations(locationsRequest!!) }
    )

    /**
     * Clear the store of all data
     */
    fun clear() {
        this.fetchLocations.clearData()
        // Emptied as well, because executeOnSuccess only replaces this list after a successful load. Until
        // then, hasATMs, hasBranches and hasServiceCenters all return false.
        this.locations.clear()
    }

    /**
     * Whether or not this store contains data about [ATM]s
     */
    fun hasATMs(): Boolean = this.locations.any { it is ATMLocationInfo }

    /**
     * Whether or not this store contains data about branches
     */
    fun hasBranches(): Boolean = this.locations.any { it is BranchLocationInfo }

    /**
     * Whether or not this store contains data about branches that are service centers
     */
    fun hasServiceCenters(): Boolean = this.locations.any { it is BranchLocationInfo && it.serviceCenter }
}
