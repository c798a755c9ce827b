/*
 * Builds the scrollable detail sheet for the location held by the fragment's view model. The
 * address line comes first and sends taps back to the fragment. Branch-only rows for phone, lobby
 * hours and drive-up hours follow, then an optional description and a fixed surcharge message.
 * Each optional row appears only when its value is non-null and not blank.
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
import components.Overline
import components.mobicintLine
import ui.components.material.SheetController
import theme.AppThemeColors

class LocatorDetailSheetContent(private val fragment: LocatorFragment) {

    @Composable
    fun SheetController.renderDetailSheet() {
        // With no current location the sheet draws nothing at all, not even the surcharge message.
        val m = fragment.viewModel.currentLocationInfo ?: return
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).padding(bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The subtitle reads like "Springfield, IL 62701": a comma follows the city, but only
            // a space separates state and zipcode.
            mobicintLine(
                title = m.address,
                subtitle =
                "${m.city}, ${
                    m.state
                } ${m.zipcode}",
                onClick = { fragment.onLocationClicked(m) },
            )

            // Smart cast: phone and hours exist only on BranchLocationInfo, so other LocationInfo
            // types go straight to the description row.
            if (m is BranchLocationInfo) {
                // Only the phone row is tappable, and its handler receives the exact string that
                // is displayed.
                m.phoneNumber?.let { text ->
                    if (text.isNotBlank()) {
                        Overline(
                            title = translate("mobile.locations.detail.phone"),
                            text = text,
                            onClick = { fragment.onPhoneNumberClicked(text) },
                        )
                    }
                }
                m.lobbyHours?.let { text ->
                    if (text.isNotBlank()) {
                        Overline(
                            title = translate("mobile.locations.detail.hours.lobby"),
                            text = text,
                        )
                    }
                }
                m.driveUpHours?.let { text ->
                    if (text.isNotBlank()) {
                        Overline(
                            title = translate("mobile.locations.detail.hours.drive-up"),
                            text = text,
                        )
                    }
                }
            }
            m.description?.let { text ->
                if (text.isNotBlank()) {
                    Overline(
                        title = translate("mobile.locations.detail.info"),
                        text = text,
                    )
                }
            }
            // Shown for every location type, after all optional rows.
            Text(
                text = translate("mobile.locations.surcharge-free-message"),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = AppThemeColors.current.secondaryText(),
                textAlign = TextAlign.Center,
            )
        }
    }
}
