/*
 * Renders one location as a row showing its name, a one-line address, the distance in miles when
 * the view model has a current location, and a color tag chosen by location type. Tapping the row
 * passes the sheet controller and the location to the fragment's onLocationSelected.
 */
package com.tortanix.android.ui.locator

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.tortanix.android.networking.stores.location.model.ATMLocationInfo
import com.tortanix.android.networking.stores.location.model.BranchLocationInfo
import com.tortanix.android.networking.stores.location.model.LocationInfo
import components.mobicintLine
import ui.components.material.SheetController

@Composable
private fun LazyItemScope.LocationItemContent(location: LocationInfo, fragment: LocatorFragment, sheet: SheetController) {
    val latLong = fragment.viewModel.currentLocation
    // Distance is null when currentLocation is null, so the trailing text falls back to an empty
    // string.
    val distance = latLong?.let { location.milesFromLatLong(it.latitude, it.longitude) }

    mobicintLine(
        title = location.name,
        subtitle = "${location.address}, ${location.city}, ${location.state} ${location.zipcode}",
        trailing = distance?.let { "$it miles" } ?: "",
        // ATMs and service-center branches get their own colors, everything else shares one
        annotation = when (location) {
            is ATMLocationInfo -> Color(0xFF46B449)
            is BranchLocationInfo -> {
                // A branch without serviceCenter gets the same red as the else case.
                if (location.serviceCenter) Color(0xFF914FBF) else Color(0xFFE22828)
            }
            else -> Color(0xFFE22828)
        }
    ) {
        fragment.onLocationSelected(sheet, location)
    }
}
