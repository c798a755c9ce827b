/*
 * Wraps one BillPayNewPayment under the field name paymentInfo, where the payee wrappers use
 * payee.
 */
package com.tortanix.android.networking.stores.billpay.model.request

import com.tortanix.android.networking.stores.billpay.model.BillPayNewPayment

data class BillPaySchedulePaymentRequest(
    val paymentInfo: BillPayNewPayment
)
