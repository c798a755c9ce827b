/*
 * Renders the fragment view model's detailTitle string as one Text composable.
 */
package com.tortanix.android.ui.locator

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun DetailSheetTitleContent(fragment: LocatorFragment) {
    Text(fragment.viewModel.detailTitle)
}
