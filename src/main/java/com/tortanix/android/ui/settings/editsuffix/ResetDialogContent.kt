package com.tortanix.android.ui.settings.editsuffix

import app.settings.editsuffix.EditSuffixComposables
import d1.p1_2
import dialog.update
import f2.f_2
import f2.g_2
import o1.n_2
import o1.q_2

/** Reset button that clears focus and shows the reset confirmation dialog. */
class ResetDialogContent(
    private val scope: g_2,
    private val fragment: EditSuffixFragment,
) : (n_2, Int) -> Unit {
    override fun invoke(composer: n_2, changed: Int) {
        drawContent(composer, changed)
    }

    /**
     * f_2.a runs on scope before the dialog callbacks are published.
     */
    fun showResetDialog(scope: g_2, fragment: EditSuffixFragment) {
        f_2.a(scope, false, 1, null)
        EditSuffixFragment.requireViewModel(fragment).alertDialogState.update(
            onNegativeClick = { dismissResetDialog(fragment) },
            onPositiveClick = { confirmReset(fragment) },
        )
    }

    /**
     * The negative choice only closes the dialog and leaves the description unchanged.
     */
    fun dismissResetDialog(fragment: EditSuffixFragment) {
        EditSuffixFragment.requireViewModel(fragment).alertDialogState.dismiss()
    }

    /**
     * selectedSuffix is read when the user confirms, not when the dialog opens. The reset happens
     * before the dialog is dismissed.
     */
    fun confirmReset(fragment: EditSuffixFragment) {
        EditSuffixFragment.requireViewModel(fragment).resetDescription(
            EditSuffixFragment.requireViewModel(fragment).selectedSuffix,
        )
        EditSuffixFragment.requireViewModel(fragment).alertDialogState.dismiss()
    }

    fun drawContent(composer: n_2, changed: Int) {
        if ((changed and 3) == 2 && composer.s()) {
            composer.z()
        } else {
            if (q_2.H()) {
                q_2.Q(
                    -185996733, changed, -1,
                    "com.tortanix.android.ui.settings.editsuffix.EditSuffixFragment.EditSuffixList.<anonymous>.<anonymous>.<anonymous> (EditSuffixFragment.kt:135)",
                )
            }
            composer.S(-195912562)
            // The non-short-circuit or runs both composer.k calls on every pass. The handler is
            // rebuilt when either scope or fragment changes.
            val depsChanged = composer.k(scope) or composer.k(fragment)
            var handler = composer.f()
            if (depsChanged || handler === n_2.a.a()) {
                handler = { showResetDialog(scope, fragment) }
                composer.J(handler)
            }
            composer.I()
            p1_2.a(handler as () -> Unit, null, false, null, EditSuffixComposables.resetButton, composer, 24576, 14)
            if (q_2.H()) {
                q_2.P()
            }
        }
    }
}
