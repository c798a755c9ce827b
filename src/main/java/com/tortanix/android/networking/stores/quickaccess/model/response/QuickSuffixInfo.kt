/*
 * Describes one suffix shown in the quick summary, including its balance and, when present, its
 * loan payment details.
 */
package com.tortanix.android.networking.stores.quickaccess.model.response

import com.tortanix.android.networking.stores.summary.model.SuffixType
import java.math.BigDecimal

data class QuickSuffixInfo(
    val type: SuffixType,
    val suffix: String,
    val suffixColor: String,
    val description: String,
    val balance: BigDecimal,
    val loanPaymentInfo: QuickLoanPaymentInfo? = null
) {
    /**
     * Adds '#' in front of the stored colour, so "FF0000" becomes "#FF0000"; a value that already
     * starts with '#' would get a second one.
     */
    val suffixColorAsHexString get() = "#$suffixColor"
}
