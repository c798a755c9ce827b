/*
 * Holds one payee ID string, and unlike the other models here the field is a mutable var.
 */
package com.tortanix.android.networking.stores.billpay.model.response

data class BillPayAddPayeeResponse(
    var payeeID: String
)
