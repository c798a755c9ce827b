/*
 * Holds a read-only list of BillPayPayment that is empty when the constructor omits it, so it is
 * never null.
 */
package com.tortanix.android.networking.stores.billpay.model.response

import com.tortanix.android.networking.stores.billpay.model.BillPayPayment

data class BillPayPaymentHistoryResponse(
    val payments: List<BillPayPayment> = listOf<BillPayPayment>()
)
