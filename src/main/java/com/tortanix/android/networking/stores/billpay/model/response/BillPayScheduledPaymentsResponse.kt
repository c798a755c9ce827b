/*
 * Holds scheduled bill payments, defaulting to an empty list when none is supplied.
 */
package com.tortanix.android.networking.stores.billpay.model.response

import com.tortanix.android.networking.stores.billpay.model.BillPayPayment

data class BillPayScheduledPaymentsResponse(
    val payments: List<BillPayPayment> = listOf(),
)
