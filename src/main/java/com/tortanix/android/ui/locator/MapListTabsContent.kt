/*
 * Emits a Map tab and then a List tab. Each one is marked selected when the view model's
 * selectedTab equals its LocatorTransitionState, and a click sets that state on the view model.
 */
package com.tortanix.android.ui.locator

import androidx.compose.runtime.Composable
import com.tortanix.android.ui.locator.model.LocatorTransitionState

@Composable
private fun MapListTabsContent(fragment: LocatorFragment) {
    fun selectMapTab(fragment: LocatorFragment) {
        fragment.viewModel.setSelectedTab(LocatorTransitionState.Map)
    }
    fun selectListTab(fragment: LocatorFragment) {
        fragment.viewModel.setSelectedTab(LocatorTransitionState.List)
    }

    // Map is emitted first, so it comes before List in the caller's layout.
    fragment.LocatorTab(
        label = "Map",
        selected = fragment.viewModel.selectedTab == LocatorTransitionState.Map,
        onClick = { selectMapTab(fragment) }
    )
    fragment.LocatorTab(
        label = "List",
        selected = fragment.viewModel.selectedTab == LocatorTransitionState.List,
        onClick = { selectListTab(fragment) }
    )
}
