package com.tortanix.android.ui.loginProcess.postLogin.statements

import androidx.compose.runtime.Composable
import ui.components.TortanixOverlay
import app.result.ResultState

/**
 * Content of the fragment's view: the email list, plus a loading overlay or an error
 * depending on the current view state.
 */
class ViewStateContent(
    private val fragment: PostLoginEmailStatementsFragment,
) {

    @Composable
    operator fun invoke() {
        // The list is always composed, and the overlay or error is added over it rather than
        // replacing it.
        fragment.PostLoginEmails(fragment.viewModel.emails)

        val viewState = fragment.viewModel.viewState
        // Any other state shows the list alone.
        if (viewState is ResultState.Message) {
            TortanixOverlay(isLoading = true)
        } else if (viewState is ResultState.Failure) {
            val error = viewState.error
            fragment.PostLoginEmailStatementsErrorOverlay(error)
        }
    }
}
