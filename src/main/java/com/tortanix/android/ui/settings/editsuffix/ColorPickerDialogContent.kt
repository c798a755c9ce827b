package com.tortanix.android.ui.settings.editsuffix

import d1.h3_2
import o1.n_2
import o1.q_2
import o1.x1_2
import w1.c_2

class ColorPickerDialogContent(
    private val colors: List<String>,
    private val selectedIndex: x1_2,
    private val fragment: EditSuffixFragment,
) : (n_2, Int) -> Unit {
    override fun invoke(composer: n_2, changed: Int) {
        drawDialogContent(composer, changed)
    }

    fun drawDialogContent(composer: n_2, changed: Int) {
        // Skipping happens only when the two low bits equal 2 and composer.s() agrees.
        if ((changed and 3) == 2 && composer.s()) {
            composer.z()
        } else {
            if (q_2.H()) {
                q_2.Q(
                    2064814557, changed, -1,
                    "com.tortanix.android.ui.settings.editsuffix.EditSuffixFragment.ColorPickerDialog.<anonymous> (EditSuffixFragment.kt:308)",
                )
            }
            // The picker body is wrapped with 1976953625, the same number ColorPickerContent
            // reports to q_2.Q.
            h3_2.a(
                null,
                d1.x1_2.a.b(composer, d1.x1_2.b).b(),
                0L,
                0L,
                null,
                0.0f,
                c_2.e(1976953625, true, ColorPickerContent(colors, selectedIndex, fragment), composer, 54),
                composer,
                1572864,
                61,
            )
            if (q_2.H()) {
                q_2.P()
            }
        }
    }
}
