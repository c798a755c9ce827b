/*
 * Wraps one BillPayNewPayee under a single payee field and holds no other data.
 */
package com.tortanix.android.networking.stores.billpay.model.request

import com.tortanix.android.networking.stores.billpay.model.BillPayNewPayee

data class BillPayAddPayeeRequest(
    val payee: BillPayNewPayee
)
