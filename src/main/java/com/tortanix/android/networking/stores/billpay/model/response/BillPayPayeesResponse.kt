/*
 * Holds a read-only list of BillPayPayee that is empty when the constructor omits it.
 */
package com.tortanix.android.networking.stores.billpay.model.response

import com.tortanix.android.networking.stores.billpay.model.BillPayPayee

data class BillPayPayeesResponse(
    val payees: List<BillPayPayee> = listOf<BillPayPayee>()
)
