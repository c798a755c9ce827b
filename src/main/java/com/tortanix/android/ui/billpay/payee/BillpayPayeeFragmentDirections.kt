/*
 * Builds navigation directions from the bill-pay payee screen to its history, payee-selection and
 * scheduled-payment destinations. The companion factories are the only way to create them, since
 * the outer class cannot be constructed. Each factory returns a data class that pairs a fixed
 * action id with an argument bundle built when it is read.
 */
package com.tortanix.android.ui.billpay.payee

import android.os.Bundle
import androidx.navigation.NavDirections
import app.di.ResourceIds

class BillpayPayeeFragmentDirections private constructor() {
    companion object {
        fun toBillpayHistoryAction(payeeId: String?): NavDirections = ToBillpayHistoryAction(payeeId)

        fun toSelectPayeeAction(isP2P: Boolean): NavDirections = ToSelectPayeeAction(isP2P)

        fun toBillpayScheduledAction(payeeId: String?): NavDirections = ToBillpayScheduledAction(payeeId)
    }

    data class ToBillpayHistoryAction(
        val payeeId: String?
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_billpay_payee_to_billpay_history

        /**
         * Built fresh on every read, so a caller changing the returned bundle does not affect
         * later reads. A null payeeId is stored as a null string under the key.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("payeeID", payeeId)
            }

        override fun toString(): String = "ActionBillpayPayeeToBillpayHistory(payeeID=$payeeId)"
    }

    data class ToSelectPayeeAction(
        val isP2P: Boolean
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_billpay_payee_to_billpay_select_payee

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("isP2P", isP2P)
            }

        override fun toString(): String = "ActionBillpayPayeeToBillpaySelectPayee(isP2P=$isP2P)"
    }

    /**
     * Uses the same payeeID key as the history action, so both destinations read the argument the
     * same way.
     */
    data class ToBillpayScheduledAction(
        val payeeId: String?
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_billpay_payee_to_billpay_scheduled

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("payeeID", payeeId)
            }

        override fun toString(): String = "ActionBillpayPayeeToBillpayScheduled(payeeID=$payeeId)"
    }
}
