/*
 * Holds Compose-observable state for a locator screen with a map and a list, and loads locations
 * from LocationsAPI around the map camera's target. An address search goes through GeocoderHelper,
 * and its first match is passed to moveToAndFetchLocations. That method animates the camera and
 * then calls fetchLocations, which reads the camera target after the move, so the request uses the
 * new position. The branch and ATM filters are read when each request is built. isSearching is set
 * true when a move or fetch starts and cleared on each path through the fetch.
 */
package com.tortanix.android.ui.locator.model

import android.content.Context
import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.stores.location.LocationsAPI
import com.tortanix.android.networking.stores.location.model.GeocoderHelper
import com.tortanix.android.networking.stores.location.model.LocationInfo
import com.tortanix.android.networking.stores.location.model.request.LocationsRequest
import app.helpers.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocatorViewModel(
    private val api: LocationsAPI,
    private val config: TortanixConfig
) : ViewModel() {

    var selectedTab by mutableStateOf(LocatorTransitionState.Map)
    var showingOptions by mutableStateOf(false)

    var includeBranches by mutableStateOf(true)
    var includeATMs by mutableStateOf(true)
    /**
     * Starts on unless the configuration turns off in-network ATMs for the branch and ATM locator.
     */
    var inNetworkATMsOnly by mutableStateOf(!config.public.features.branchATMLocator.disabledInNetworkATM)

    var isSearching by mutableStateOf(true)
    var searchAddress by mutableStateOf("")

    var currentLocation: LatLng? by mutableStateOf(null)
    /**
     * This holds a CameraPositionState inside a MutableState without delegation, so callers go
     * through .value. animate changes the position in place, and fetchLocations reads its target.
     * The initial view is a fixed point at zoom 3.8.
     */
    var cameraPosition = mutableStateOf(
        CameraPositionState(
            CameraPosition.fromLatLngZoom(
                LatLng(39.8283, -98.5795),
                3.8f
            )
        )
    )

    var mapProperties by mutableStateOf(MapProperties())
    var mapUiSettings by mutableStateOf(MapUiSettings())
    var detailTitle by mutableStateOf("")
    var currentLocationInfo by mutableStateOf<LocationInfo?>(null)
    val locations = mutableStateListOf<LocationInfo>()

    /**
     * Fetches locations from the API based on the current camera position and the filters
     */
    fun fetchLocations() {
        // The coroutine is tied to viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            isSearching = true
            when (
                val results = api.fetchLocations(
                LocationsRequest(
                    searchLatitude =  cameraPosition.value.position.target.latitude,
                    searchLongitude = cameraPosition.value.position.target.longitude,
                    searchRadius = 5.0,
                    limitResults = 100,
                    includeBranches = includeBranches,
                    includeATMS = includeATMs,
                    inNetworkATMSOnly = inNetworkATMsOnly
                )
            )
            ) {
                is Try.Success -> {
                    locations.clear()

                    // The list is cleared here and on a failed fetch, so results for a previous
                    // place are not left on screen.
                    val sortedList = results.success.locations.sortedBy {
                        // sortedBy calls this selector on each comparison, so a new Location is
                        // built from the camera target each time. The sort is stable, so entries
                        // at equal distance keep the order the API returned them in.
                        it.distanceFromLocation(Location("Current Loc").apply {
                            latitude = cameraPosition.value.position.target.latitude
                            longitude = cameraPosition.value.position.target.longitude
                        })
                    }

                    locations.addAll(sortedList)

                    isSearching = false
                }
                is Try.Error -> {
                    locations.clear()
                    isSearching = false
                    //TODO: handle error
                }
            }

        }

    }

    /**
     * Uses the given address when one is passed and falls back to searchAddress otherwise. If
     * geocoding returns no results, nothing moves and no fetch happens.
     */
    fun getLocationFromAddress(context: Context, address: String? = null) {
        GeocoderHelper.translateAddress(
            context = context,
            addressText = address ?: searchAddress,
            onGeocode = {
                it.firstOrNull()?.let { address ->
                    moveToAndFetchLocations(LatLng(address.latitude, address.longitude))
                }
            },
            onError = { error ->
                viewModelScope.launch(Dispatchers.Main) {
                    // A null error shows no toast. The toast is posted on the main dispatcher
                    // because the callback may arrive on another thread.
                    error?.let {
                        context.showToast(error)
                    }
                }
            }
        )
    }


    /**
     * Animates the camera to the given location and fetches locations from the API
     *
     * @param location the location to animate to
     */
    fun moveToAndFetchLocations(location: Location) {
        // Converts the Location to a LatLng and delegates to the LatLng overload.
        moveToAndFetchLocations(LatLng(location.latitude, location.longitude))
    }

    /**
     * Animates the camera to the given location and fetches locations from the API
     *
     * @param location the location to animate to
     */
    fun moveToAndFetchLocations(location: LatLng) {
        viewModelScope.launch {
            isSearching = true

            try {
                // animate suspends until the camera reaches the location at zoom 12, so the fetch
                // that follows searches around the new target.
                cameraPosition.value.animate(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.fromLatLngZoom(location, 12f)
                    )
                )
            } catch (e: Exception) {
                //TODO handle error
                isSearching = false
                // If the animation throws, the fetch is skipped.
                return@launch
            }

            try {
                // fetchLocations launches its own coroutine and returns at once, so this try
                // covers only that launch and not the API call itself.
                fetchLocations()
            } catch (e: Exception) {
                //TODO handle error
                isSearching = false
            }
        }
    }

}
