/*
 * Wraps the list tab body in a full-width Surface inside an AnimatedVisibility scope, then hands
 * drawing to LocatorTabContent, which calls the fragment's renderTabBody with the same sheet
 * controller.
 */
package com.tortanix.android.ui.locator

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.components.material.SheetController

class LocatorAnimatedTabContent(
    private val fragment: LocatorFragment,
    private val sheet: SheetController,
) {

    @Composable
    fun AnimatedVisibilityScope.renderAnimatedTabContent() {
        Surface(modifier = Modifier.fillMaxWidth()) { LocatorTabContent(fragment, sheet).run { renderTabContent() } }
    }
}
