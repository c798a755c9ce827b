/*
 * Holds a read-only list of BillPayAccount that is empty when the constructor omits it.
 */
package com.tortanix.android.networking.stores.billpay.model.response

import com.tortanix.android.networking.stores.billpay.model.BillPayAccount

data class BillPayAccountsResponse(
    val accounts: List<BillPayAccount> = listOf()
)
