/*
 * Suspending step that sets showInfoDialog only while hasSeenInfo is false; it never clears the
 * flag or uses scope.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements

import kotlinx.coroutines.CoroutineScope

internal class ShowInfoDialogIfUnseen(private val fragment: PostLoginEmailStatementsFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!fragment.viewModel.hasSeenInfo) {
            fragment.viewModel.showInfoDialog = true
        }
    }
}
