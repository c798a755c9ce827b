/*
 * Shows an Xmark icon only while the view model's searchAddress is non-empty, fading it in and
 * out. Tapping the icon sets searchAddress to an empty string, which makes visible false and fades
 * the icon out.
 */
package com.tortanix.android.ui.locator

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.FontAwesomeIcon
import icons.AppIcon
import theme.AppTheme

@Composable
private fun ColumnScope.SearchClearButtonContent(fragment: LocatorFragment) {
    AnimatedVisibility(
        visible = fragment.viewModel.searchAddress.isNotEmpty(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        AppIcon.Xmark.FontAwesomeIcon(
            modifier = Modifier.clickable(
                interactionSource = MutableInteractionSource(),
                indication = null
            ) { fragment.viewModel.setSearchAddress("") },
            size = 18.dp,
            style = AppTheme.iconTextStyle
        )
    }
}
