/*
 * Renders the locator filter switches, each reading and writing a flag on the fragment's view
 * model. The branch and ATM switches are always present. The in-network switch slides in beneath
 * them only while ATMs are included and the config has not disabled that option, and it slides out
 * again when either condition changes.
 */
package com.tortanix.android.ui.locator

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.tortanix.android.config.app.translate
import preference.SwitchPreferenceContent

class LocatorFilterOptions(private val fragment: LocatorFragment) {

    @Composable
    fun renderFilters() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The view model holds each switch's value; this class stores nothing and only
            // forwards every change straight back to it.
            SwitchPreferenceContent(
                name = translate("mobile.locations.options.branches"),
                checked = fragment.viewModel.includeBranches,
                onCheckedChange = { fragment.viewModel.includeBranches = it },
            )
            // This switch's value also decides whether the in-network switch below is visible.
            SwitchPreferenceContent(
                name = translate("mobile.locations.options.atms"),
                checked = fragment.viewModel.includeATMs,
                onCheckedChange = { fragment.viewModel.includeATMs = it },
            )
            // The in-network toggle only applies when ATMs are shown and the feature is not disabled
            AnimatedVisibility(
                visible =
                fragment.viewModel.includeATMs &&
                        !fragment.config.`public`.features.branchATMLocator.disabledInNetworkATM,
                enter = slideInVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut(),
            ) { LocatorNetworkOnlyToggle(fragment).run { renderNetworkToggle() } }
        }
    }
}
