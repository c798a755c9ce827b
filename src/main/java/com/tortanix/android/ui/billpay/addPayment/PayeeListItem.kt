package com.tortanix.android.ui.billpay.addPayment

import androidx.compose.runtime.Composable
import app.helpers.maskString
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import ui.components.ListLine

/**
 * One payee row of the make-payment list: the nickname (or the name when there is none) over the
 * masked account number, if the payee has one.
 */
@Composable
fun PayeeListItem(payee: BillPayPayee, onClick: () -> Unit) {
    ListLine(
        text = payee.nickname ?: payee.name,
        subtitle = payee.accountNumber?.maskString(),
        onClick = onClick,
    )
}
