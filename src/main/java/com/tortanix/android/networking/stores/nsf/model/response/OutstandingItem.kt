/*
 * Models one outstanding draft item; mainText shows draftAmount via BigDecimal.toString, and
 * subText shows draftNum.
 */
package com.tortanix.android.networking.stores.nsf.model.response

import java.math.BigDecimal

data class OutstandingItem(
    val suffix: String,
    val draftAmount: BigDecimal,
    val draftNum: String,
    val traceNum: String,
) {
    val mainText: String get() = draftAmount.toString()
    val subText: String? get() = draftNum
}
