/*
 * Carries a payee ID and a new nickname, both required non-null strings with no defaults.
 */
package com.tortanix.android.networking.stores.billpay.model.request

data class BillPayEditPayeeRequest(
    val payeeID: String,
    val payeeNickname: String
)
