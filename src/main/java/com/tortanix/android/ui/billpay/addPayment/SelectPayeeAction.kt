/*
 * Click handler that makes param2 the selected payee, resets the account and amount, and starts
 * fetching that payee's payment dates. Only after the view model is updated does it call check on
 * param3.
 */
package com.tortanix.android.ui.billpay.addPayment

import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import ui.components.material.FullScreenDialogState

internal class SelectPayeeAction(
    private val param1: BillpayMakePaymentFragment,
    private val param2: BillPayPayee,
    private val param3: FullScreenDialogState
) : () -> Unit {

    override fun invoke() {
        param1.makePaymentViewModel.selectedPayee = param2
        // accounts must not be empty; otherwise first() throws NoSuchElementException.
        param1.makePaymentViewModel.selectedAccount = param1.makePaymentViewModel.accounts.first()
        param1.makePaymentViewModel.amountText = ""
        param1.makePaymentViewModel.fetchPaymentDatesForPayee(param2)
        param3.check()
    }
}
