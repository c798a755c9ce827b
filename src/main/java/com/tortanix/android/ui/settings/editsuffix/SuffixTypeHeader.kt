package com.tortanix.android.ui.settings.editsuffix

import com.tortanix.android.networking.stores.summary.model.SuffixType
import header.infoHeader
import o1.n_2
import o1.q_2
import r0.d_2

/** Section header for each suffix type group (Shares, Loans, Certificates). */
class SuffixTypeHeader(
    private val type: SuffixType,
) : (d_2, n_2, Int) -> Unit {
    fun drawHeader(stickyHeader: d_2, composer: n_2, changed: Int) {
        // Skipping happens only when the masked bits equal 16 and composer.s() agrees.
        if ((changed and 0x11) == 16 && composer.s()) {
            composer.z()
        } else {
            if (q_2.H()) {
                q_2.Q(
                    -384682234, changed, -1,
                    "com.tortanix.android.ui.settings.editsuffix.EditSuffixFragment.EditSuffixList.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EditSuffixFragment.kt:246)",
                )
            }
            // The when covers SuffixType with no else branch. A new type stops compilation here
            // until it gets a label. The labels are literal English strings.
            val label = when (type) {
                SuffixType.SHARE -> "Shares"
                SuffixType.LOAN -> "Loans"
                SuffixType.CERTIFICATE -> "Certificates"
            }
            infoHeader(label, null, null, null, null, composer, 0, 30)
            if (q_2.H()) {
                q_2.P()
            }
        }
    }

    override fun invoke(stickyHeader: d_2, composer: n_2, changed: Int) {
        drawHeader(stickyHeader, composer, changed)
    }
}
