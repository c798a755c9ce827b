/*
 * Builds the thread screen body from the view model's viewState, then always renders secure
 * attachments with the given modifier after the chosen branch.
 */
package com.tortanix.android.ui.landetor

import androidx.compose.runtime.Composable
import app.result.ResultState
import ui.components.TortanixOverlay
import androidx.compose.ui.Modifier

fun ThreadStateContent(fragment: LandeTorThreadFragment, modifier: Modifier): @Composable () -> Unit = {
    when (val viewState = fragment.getViewModel().viewState) {
        ResultState.Idle -> {
            fragment.renderMessageThreadContent()
        }

        is ResultState.Message -> {
            TortanixOverlay(isLoading = true)
        }

        is ResultState.Failure -> {
            // Shows the error with a retry action that asks the view model to refresh the thread.
            TortanixOverlay(
                error = viewState.error,
                onRetry = { fragment.getViewModel().refreshThread() }
            )
        }
    }
    fragment.renderSecureAttachments(modifier = modifier)
}
