/*
 * Draws a close button that hides the locator options by clearing the view model's showingOptions
 * flag; its label is a shared lambda from LocatorComposableSingletons.
 */
package com.tortanix.android.ui.locator

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import locator.LocatorComposableSingletons

class LocatorOptionsOverlay(private val fragment: LocatorFragment) {

    @Composable
    fun renderOptionsClose() {
        TextButton(
            onClick = { fragment.viewModel.showingOptions = false },
            content = LocatorComposableSingletons.closeButtonLambda,
        )
    }
}
