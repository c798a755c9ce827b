/*
 * Builds the navigation actions that lead away from the message center. Each factory in the
 * companion object wraps its values in an action object. When navigation reads the action, that
 * object writes the values into a Bundle. The bundle keys must match the names that the detail
 * fragments read through navArgs, or those fragments will not find their arguments.
 */
package com.tortanix.android.ui.messagecenter

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortanix.android.R
import com.tortanix.android.networking.stores.messagecenter.model.response.LoanDueInfo

abstract class MessageCenterDirections {
    companion object {
        fun actionToBroadcastMessage(title: String, message: String): NavDirections =
            BroadcastMessageAction(
                title = title,
                message = message
            )
        fun actionToLoanMessage(pastDue: Boolean, loanInfo: Array<LoanDueInfo>): NavDirections =
            LoanMessageAction(
                pastDue = pastDue,
                loanInfo = loanInfo
            )
        /**
         * This action carries no arguments, so it needs no bundle.
         */
        fun actionToLandeTor(): NavDirections =
            ActionOnlyNavDirections(R.id.action_message_center_to_secure_messaging)
    }

    data class BroadcastMessageAction(
        private val title: String,
        private val message: String
    ) : NavDirections {
        override val actionId = R.id.action_message_center_to_broadcast_message
        /**
         * A new Bundle is built each time this property is read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("message", this.message)
                return result
            }

        override fun toString() =
            "ActionMessageCenterToBroadcastMessage(title=$title, message=$message)"
    }

    /**
     * Because this is a data class, equals and hashCode compare the array by reference, not by its
     * contents.
     */
    data class LoanMessageAction(
        private val pastDue: Boolean,
        private val loanInfo: Array<LoanDueInfo>
    ) : NavDirections {
        override val actionId = R.id.action_message_center_to_loan_message
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("pastDue", this.pastDue)
                // This call compiles only because LoanDueInfo is Parcelable; the receiving
                // fragment reads the array back under the same "loanInfo" key.
                result.putParcelableArray("loanInfo", loanInfo)
                return result
            }

        /**
         * contentToString prints each loan instead of the array's identity hash.
         */
        override fun toString() =
            "ActionMessageCenterToLoanMessage(pastDue=$pastDue, loanInfo=${loanInfo.contentToString()})"
    }
}
