/*
 * Draws the sheet header, then fades the list tab content in or out beneath it as the view model's
 * selected tab switches to or away from List.
 */
package com.tortanix.android.ui.locator

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.tortanix.android.ui.locator.model.LocatorTransitionState
import ui.components.material.SheetController

class LocatorTabsContent(
    private val fragment: LocatorFragment,
    private val column: ColumnScope,
) {

    @Composable
    fun renderTabs(sheet: SheetController) {
        // The header is drawn whatever the tab; only the list content below it is animated.
        fragment.renderSheetHeader(sheet)
        column.AnimatedVisibility(
            visible = fragment.viewModel.selectedTab == LocatorTransitionState.List,
            enter = fadeIn(),
            exit = fadeOut(),
        ) { LocatorAnimatedTabContent(fragment, sheet).run { renderAnimatedTabContent() } }
    }
}
