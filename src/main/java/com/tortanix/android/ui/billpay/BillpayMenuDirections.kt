/*
 * Builds the navigation actions that lead away from the bill-pay menu screen, each pairing an
 * action id from ResourceIds with a Bundle of arguments. The companion factories return these as
 * NavDirections for a navigation controller to consume. The bundle keys must match the argument
 * names the destination screens read.
 */
package com.tortanix.android.ui.billpay

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.di.ResourceIds

abstract class BillpayMenuDirections {
        data class ActionBillpayMenuToBillpaySelectPayee(
            val isP2P: Boolean
        ) : NavDirections {
            override val actionId: Int = ResourceIds.action_billpay_menu_to_billpay_select_payee

            /**
             * The getter runs on every read, so each access builds a fresh Bundle holding the
             * current isP2P under the key "isP2P".
             */
            override val arguments: Bundle
                get() {
                    val result = Bundle()
                    result.putBoolean("isP2P", this.isP2P)
                    return result
                }
        }

        data class ActionBillpayMenuToBillpayHistory(
            val payeeID: String?
        ) : NavDirections {
            override val actionId: Int = ResourceIds.action_billpay_menu_to_billpay_history

            override val arguments: Bundle
                get() {
                    val result = Bundle()
                    // A null payeeID is still written, so the "payeeID" key is present with a null
                    // value.
                    result.putString("payeeID", this.payeeID)
                    return result
                }
        }

        data class ActionBillpayMenuToBillpayScheduled(
            val payeeID: String?
        ) : NavDirections {
            override val actionId: Int = ResourceIds.action_billpay_menu_to_billpay_scheduled

            override val arguments: Bundle
                get() {
                    val result = Bundle()
                    result.putString("payeeID", this.payeeID)
                    return result
                }
        }

        /**
         * The factories hide the concrete classes behind the NavDirections interface, so callers
         * depend only on actionId and arguments.
         */
        companion object {
            fun toBillpaySelectPayee(isP2P: Boolean): NavDirections {
                return ActionBillpayMenuToBillpaySelectPayee(isP2P)
            }

            fun toBillpayHistory(payeeID: String?): NavDirections {
                return ActionBillpayMenuToBillpayHistory(payeeID)
            }

            fun toBillpayScheduled(payeeID: String?): NavDirections {
                return ActionBillpayMenuToBillpayScheduled(payeeID)
            }

            /**
             * This destination takes no arguments, so ActionOnlyNavDirections supplies the action
             * id with an empty Bundle.
             */
            fun toBillpayPayee(): NavDirections {
                return ActionOnlyNavDirections(ResourceIds.action_billpay_menu_to_billpay_payee)
            }
        }

}
