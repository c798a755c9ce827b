/*
 * Builds the navigation action that carries an optional payee ID to the scheduled-payment
 * destination. Callers get it only through the companion factory, because the outer class cannot
 * be instantiated.
 */
package com.tortanix.android.ui.billpay.addPayment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tortanix.android.R

abstract class BillpayMakePaymentFragmentDirections private constructor() {
    data class ActionBillpaySelectPayeeToBillpayScheduled(
        @JvmField val payeeID: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_billpay_select_payee_to_billpay_scheduled

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null payeeID is still written under the "payeeID" key, and a fresh Bundle is
                // built on every read.
                result.putString("payeeID", payeeID)
                return result
            }
    }

    companion object {
        fun actionBillpaySelectPayeeToBillpayScheduled(payeeID: String?): NavDirections =
            ActionBillpaySelectPayeeToBillpayScheduled(payeeID)
    }
}
