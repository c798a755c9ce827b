/*
 * Wraps the locator body for a LocatorFragment. Each invoke builds a BodyContent through c_2.e
 * with a fixed key and passes it as the content argument to h3_2.a, with the other arguments given
 * as null or zero.
 */
package com.tortanix.android.ui.locator

import d1.h3_2
import o1.n_2
import o1.q_2
import w1.c_2

internal class ThemedContent(
    private val fragment: LocatorFragment,
) : (n_2, Int) -> Unit {
    override fun invoke(composer: n_2, changed: Int) {
        // Same early exit as BodyContent: for example, changed = 6 with composer.s() true returns
        // right after composer.z().
        if ((changed and 0x3) == 0x2 && composer.s()) {
            composer.z()
            return
        }
        if (q_2.H()) q_2.Q(
            1405787850,
            changed,
            -1,
            "com.tortanix.android.ui.locator.LocatorFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (LocatorFragment.kt:119)",
        )
        h3_2.a(
            null,
            null,
            0L,
            0L,
            null,
            0.0f,
            c_2.e(
                -1458515706,
                true,
                BodyContent(fragment),
                composer,
                54,
            ),
            composer,
            1572864,
            63,
        )
        if (q_2.H()) q_2.P()
    }
}
