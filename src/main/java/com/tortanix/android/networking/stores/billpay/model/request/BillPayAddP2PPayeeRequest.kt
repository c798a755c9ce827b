/*
 * Wraps one BillPayNewP2PPayee under a single payee field for an add-P2P-payee request.
 */
package com.tortanix.android.networking.stores.billpay.model.request

import com.tortanix.android.networking.stores.billpay.model.BillPayNewP2PPayee

data class BillPayAddP2PPayeeRequest(
    val payee: BillPayNewP2PPayee
)
