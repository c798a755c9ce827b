/*
 * Holds a read-only list of BillPayPaymentDate that is empty when the constructor omits it.
 */
package com.tortanix.android.networking.stores.billpay.model.response

import com.tortanix.android.networking.stores.billpay.model.BillPayPaymentDate

data class BillPayPaymentDatesResponse(
    val paymentDates: List<BillPayPaymentDate> = listOf()
)
