/*
 * Thin wrapper that draws the tab body by handing its sheet controller to the fragment's
 * renderTabBody.
 */
package com.tortanix.android.ui.locator

import androidx.compose.runtime.Composable
import ui.components.material.SheetController

class LocatorTabContent(private val fragment: LocatorFragment, private val sheet: SheetController) {

    @Composable
    fun renderTabContent() {
        fragment.renderTabBody(sheet)
    }
}
