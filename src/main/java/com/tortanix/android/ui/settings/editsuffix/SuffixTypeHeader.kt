/*
 * Maps each SuffixType to a fixed, untranslated English label and draws it with PhatHeader.
 */
package com.tortanix.android.ui.settings.editsuffix

import androidx.compose.runtime.Composable
import com.tortanix.android.networking.stores.summary.model.SuffixType
import components.headers.PhatHeader

/** Section header for each suffix type group (Shares, Loans, Certificates). */
class SuffixTypeHeader(
    private val type: SuffixType,
) {
    @Composable
    fun drawHeader() {
        // The when has no else branch, so any new SuffixType value needs a label here before this
        // compiles.
        val label = when (type) {
            SuffixType.SHARE -> "Shares"
            SuffixType.LOAN -> "Loans"
            SuffixType.CERTIFICATE -> "Certificates"
        }
        PhatHeader(label)
    }
}
