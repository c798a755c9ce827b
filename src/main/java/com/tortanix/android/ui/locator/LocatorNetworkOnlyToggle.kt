/*
 * Draws the in-network-only ATM switch, bound to the view model's inNetworkATMsOnly flag; as an
 * AnimatedVisibilityScope extension it must be called inside an AnimatedVisibility block, as
 * LocatorFilterOptions does.
 */
package com.tortanix.android.ui.locator

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import preference.SwitchPreferenceContent

class LocatorNetworkOnlyToggle(private val fragment: LocatorFragment) {

    @Composable
    fun AnimatedVisibilityScope.renderNetworkToggle() {
        SwitchPreferenceContent(
            name = translate("mobile.locations.options.in-network-only"),
            checked = fragment.viewModel.inNetworkATMsOnly,
            onCheckedChange = { fragment.viewModel.inNetworkATMsOnly = it },
        )
    }
}
