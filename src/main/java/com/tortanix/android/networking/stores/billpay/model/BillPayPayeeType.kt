/*
 * These are the payee kinds. BillPayPayee parcels them by constant name, so renaming a constant
 * changes what valueOf accepts.
 */
package com.tortanix.android.networking.stores.billpay.model

enum class BillPayPayeeType {
    BILL_PAY,
    P2P,
    TRANSFER
}
