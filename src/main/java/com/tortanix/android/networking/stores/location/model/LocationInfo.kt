/*
 * Base model for map locations; Jackson picks ATMLocationInfo or BranchLocationInfo from the type
 * property. Its methods measure from the stored coordinates: distanceFromLocation returns meters,
 * and the miles methods convert that into a formatted string.
 */
package com.tortanix.android.networking.stores.location.model

import android.location.Location
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import java.text.DecimalFormat

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type"
)
@JsonSubTypes(value = [
    JsonSubTypes.Type(value = ATMLocationInfo::class, name = "ATM"),
    JsonSubTypes.Type(value = BranchLocationInfo::class, name = "BRANCH")
])
open class LocationInfo(
    val id: Int,
    val name: String,
    val address: String,
    val city: String,
    val state: String? = null,
    val zipcode: String? = null,
    val description: String? = null,
    val latitude: Double,
    val longitude: Double,
    val databaseName: String
) {
    /**
     * Wraps this location's coordinates in a temporary Location so Android's distanceTo can return
     * the distance in meters.
     */
    fun distanceFromLocation(searchLocation: Location): Float {
        val pointA = Location("Point A")
        pointA.latitude = latitude
        pointA.longitude = longitude
        return pointA.distanceTo(searchLocation)
    }

    /**
     * These parameters shadow the stored latitude and longitude and describe the other point.
     */
    fun milesFromLatLong(latitude: Double, longitude: Double): String {
        val location = Location("FTAndroid")
        location.latitude = latitude
        location.longitude = longitude
        return milesFromLocation(location)
    }

    /**
     * Multiplying meters by 0.000621371 gives miles, formatted with at most two decimals. For
     * example, 2000 m becomes 1.242742 and is shown as "1.24".
     */
    fun milesFromLocation(location: Location): String {
        return DecimalFormat("###.##").format(
            (distanceFromLocation(location) * 0.000621371f).toDouble()
        )
    }
}
