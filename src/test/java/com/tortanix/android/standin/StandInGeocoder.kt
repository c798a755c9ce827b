package com.tortanix.android.standin

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * Host-side stand-in for the device's geocoder (Robolectric's ShadowGeocoder answers only its own
 * instances and not the blocking look-up the app makes): the places the test gives it, found by
 * their address.
 */
@Implements(Geocoder::class)
class StandInGeocoder {
    companion object {
        /** Address to latitude and longitude. */
        val places = mutableMapOf<String, Pair<Double, Double>>()

        @JvmStatic
        @Implementation
        fun isPresent() = true
    }

    @Implementation
    protected fun getFromLocationName(locationName: String, maxResults: Int): List<Address> =
        places.filterKeys { it.equals(locationName.trim(), ignoreCase = true) }.map { (name, place) ->
            Address(Locale.US).apply {
                setAddressLine(0, name)
                latitude = place.first
                longitude = place.second
            }
        }.take(maxResults)
}
