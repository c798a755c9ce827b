package com.tortanix.android.ui.settings.editsuffix

import d1.f2_2
import d1.g2_2
import f2.f_2
import f2.g_2
import lk.o0_2

/** Clears focus once the sheet is hidden. */
class SheetHiddenEffect(
    private val sheetState: f2_2,
    private val scope: g_2,
) : suspend (o0_2) -> Unit {
    override suspend fun invoke(coroutineScope: o0_2) {
        // State is checked once per effect run. Any state other than Hidden leaves focus alone.
        if (sheetState.e() == g2_2.Hidden) {
            f_2.a(scope, false, 1, null)
        }
    }
}
