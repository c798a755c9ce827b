/*
 * Turns one LocationInfo into a scrolling column of rows. Each optional field adds a row only when
 * it is present and not blank, and the branch-only fields are reached through a smart cast to
 * BranchLocationInfo. The composable keeps no state of its own beyond the scroll position, and
 * taps go straight to the caller's two callbacks.
 */
package com.tortanix.android.ui.locator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.location.model.BranchLocationInfo
import com.tortanix.android.networking.stores.location.model.LocationInfo
import hf.Overline
import theme.AppThemeColors
import ui.components.ListLine

/**
 * Detail sheet of one location: the title (name and distance), the address (tap opens the maps
 * app), for branches the phone (tap dials) and the lobby and drive-up hours, the description and
 * the surcharge-free note. Rows with a blank value are left out.
 */
@Composable
fun MapInfoSheet(
    title: String,
    location: LocationInfo,
    onDialPhone: () -> Unit,
    onTapMap: () -> Unit,
) {
    // Padding comes after verticalScroll, so the 8 dp bottom gap sits inside the scrolled content.
    // Rows that are skipped emit nothing, so they leave no extra 8 dp gap.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()).padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(title, modifier = Modifier.padding(horizontal = 16.dp))
        // The address row is not filtered for blank values. For city Springfield, state IL and
        // zipcode 62701 the subtitle reads "Springfield, IL 62701".
        ListLine(
            text = location.address,
            subtitle = "${location.city}, ${location.state} ${location.zipcode}",
            onClick = onTapMap,
        )
        if (location is BranchLocationInfo) {
            // takeIf turns a blank value such as "" or "  " into null, so let is skipped just as
            // it is for a null phone. Only this row gets onDialPhone.
            location.phoneNumber?.takeIf { it.isNotBlank() }?.let { text ->
                Overline(overline = translate("mobile.locations.detail.phone"), text = text, onClick = onDialPhone)
            }
            location.lobbyHours?.takeIf { it.isNotBlank() }?.let { text ->
                Overline(overline = translate("mobile.locations.detail.hours.lobby"), text = text)
            }
            location.driveUpHours?.takeIf { it.isNotBlank() }?.let { text ->
                Overline(overline = translate("mobile.locations.detail.hours.drive-up"), text = text)
            }
        }
        location.description?.takeIf { it.isNotBlank() }?.let { text ->
            Overline(overline = translate("mobile.locations.detail.info"), text = text)
        }
        Text(
            text = translate("mobile.locations.surcharge-free-message"),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppThemeColors.textSecondary,
            textAlign = TextAlign.Center,
        )
    }
}
