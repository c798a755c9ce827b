package com.tortanix.android.ui.landetor

import androidx.compose.runtime.Composable
import app.result.ResultState
import ui.components.TortanixOverlay
import com.tortanix.android.ui.components.TortanixOverlayContent
import i9.a_2

/**
 * Attachments are rendered after the state content in every branch, so they also show during
 * loading and failure.
 */
fun ThreadStateContent(fragment: LandeTorThreadFragment, modifier: a_2): @Composable () -> Unit = {
    when (val viewState = fragment.getViewModel().viewState) {
        ResultState.Idle -> {
            fragment.renderMessageThreadContent()
        }

        is ResultState.Message -> {
            TortanixOverlayContent(isLoading = true)
        }

        is ResultState.Failure -> {
            // Retry asks the view model to refresh the thread.
            TortanixOverlay(
                message = viewState.error,
                onRetry = { fragment.getViewModel().refreshThread() }
            )
        }
    }
    fragment.renderSecureAttachments(modifier = modifier)
}
