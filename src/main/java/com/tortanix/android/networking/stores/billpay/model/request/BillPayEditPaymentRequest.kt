/*
 * Wraps one whole BillPayPayment under a payment field, not just the changed values.
 */
package com.tortanix.android.networking.stores.billpay.model.request

import com.tortanix.android.networking.stores.billpay.model.BillPayPayment

data class BillPayEditPaymentRequest(
    val payment: BillPayPayment
)
