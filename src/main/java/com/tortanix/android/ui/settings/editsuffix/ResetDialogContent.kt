/*
 * Provides a reset button. Its click clears focus, then fills the view model's alertDialogState
 * with dismiss and confirm callbacks. Dismiss only closes the dialog, while confirm resets the
 * description for the view model's selectedSuffix and then closes.
 */
package com.tortanix.android.ui.settings.editsuffix

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import app.settings.editsuffix.EditSuffixComposables

/** Reset button that clears focus and shows the reset confirmation dialog. */
class ResetDialogContent(
    private val scope: FocusManager,
    private val fragment: EditSuffixFragment,
) {
    /**
     * Focus is cleared before the dialog callbacks are published.
     */
    fun showResetDialog(scope: FocusManager, fragment: EditSuffixFragment) {
        scope.clearFocus()
        EditSuffixFragment.requireViewModel(fragment).alertDialogState.update(
            dismissAction = { dismissResetDialog(fragment) },
            onConfirm = { confirmReset(fragment) },
        )
    }

    fun dismissResetDialog(fragment: EditSuffixFragment) {
        EditSuffixFragment.requireViewModel(fragment).alertDialogState.dismiss()
    }

    fun confirmReset(fragment: EditSuffixFragment) {
        // selectedSuffix is read when confirm is pressed, not when the dialog is shown.
        EditSuffixFragment.requireViewModel(fragment).resetDescription(
            EditSuffixFragment.requireViewModel(fragment).selectedSuffix,
        )
        // The dialog is closed only after resetDescription has returned.
        EditSuffixFragment.requireViewModel(fragment).alertDialogState.dismiss()
    }

    @Composable
    fun drawContent() {
        // The button passes the stored focus manager and fragment to showResetDialog.
        TextButton(onClick = { showResetDialog(scope, fragment) }, content = EditSuffixComposables.resetButton)
    }
}
