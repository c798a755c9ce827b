/*
 * Renders one informational list row with an info icon and a title in the theme's secondary color;
 * tapping it only sets showInfoDialog to true on the fragment's view model, without checking or
 * changing hasSeenInfo.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import ui.components.ListLine
import icons.AppIcon

internal class InfoLinkItem(private val fragment: PostLoginEmailStatementsFragment) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope) {
        ListLine(
            text = translate("postLogin.emailStatementSignUp.shortText"),
            titleColor = MaterialTheme.colors.secondary,
            leadingIcon = AppIcon.CircleInfo,
            onClick = {
                fragment.viewModel.showInfoDialog = true
            },
        )
    }
}
