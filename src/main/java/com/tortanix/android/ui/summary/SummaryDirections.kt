/*
 * Builds the `NavDirections` values used to navigate away from the summary screen. Each nested
 * class pairs a fixed action id from `ResourceIds` with typed arguments, and packs those arguments
 * into a `Bundle` when `arguments` is read. The companion functions are the entry points that
 * construct these classes. Actions with no arguments use `ActionOnlyNavDirections` instead.
 * `equals`, `hashCode` and `toString` work on the constructor values, so two directions built from
 * equal arguments compare equal.
 */
package com.tortanix.android.ui.summary

import android.os.Bundle
import android.os.Parcelable
import app.di.ResourceIds
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortanix.android.networking.stores.messagecenter.model.response.LoanDueInfo
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import com.tortanix.android.networking.stores.summary.model.SummaryData
import java.io.Serializable
import java.util.Arrays

/**
 * Navigation actions that lead away from the summary page.
 */
abstract class SummaryDirections private constructor() {
    /**
     * Carries two non-null strings, which are stored under the keys "title" and "message".
     */
    class ActionSummaryPageToBroadcastMessage(public val title: String, public val
            message: String) : NavDirections {
        public override val actionId: Int =
                ResourceIds.action_summary_page_to_broadcast_message

        /**
         * A fresh `Bundle` is built on every read, so changing a returned bundle never affects
         * this object or later reads.
         */
        public override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("title", this.title)
            result.putString("message", this.message)
            return result
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing `javaClass` means a subclass instance never counts as equal. A null
            // `other` gives a null class, so the method returns false.
            if (other?.javaClass != javaClass) return false

            other as ActionSummaryPageToBroadcastMessage
            if (title != other.title) return false
            if (message != other.message) return false

            return true
        }

        public override fun hashCode(): Int {
            var result = title.hashCode()
            // Combines the two hashes with the usual multiplier 31. For example, a title hash of 1
            // and a message hash of 2 give 31*1+2 = 33.
            result = 31 * result + message.hashCode()
            return result
        }

        public override fun toString(): String =
                "ActionSummaryPageToBroadcastMessage(title=$title, message=$message)"
    }

    class ActionSummaryPageToHistoryPage(public val suffixData: SummaryData) : NavDirections {
        public override val actionId: Int = ResourceIds.action_summary_page_to_history_page

        public override val arguments: Bundle get() {
            val result = Bundle()
            // The type check runs on the declared class only, so every call takes the same branch.
            // `Parcelable` is preferred over `Serializable`. If `SummaryData` implements neither,
            // the exception is thrown when `arguments` is read, not when the object is
            // constructed.
            if (Parcelable::class.java.isAssignableFrom(SummaryData::class.java)) {
                result.putParcelable("suffixData", this.suffixData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SummaryData::class.java)) {
                result.putSerializable("suffixData", this.suffixData as Serializable)
            } else {
                throw UnsupportedOperationException(SummaryData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionSummaryPageToHistoryPage
            if (suffixData != other.suffixData) return false

            return true
        }

        public override fun hashCode(): Int {
            // The hash is just the hash of `suffixData`, which keeps it consistent with `equals`,
            // since that compares only this field.
            val result = suffixData.hashCode()
            return result
        }

        public override fun toString(): String =
                "ActionSummaryPageToHistoryPage(suffixData=$suffixData)"
    }

    /**
     * Identical to the history-page action apart from its action id. It uses the same "suffixData"
     * key and the same `Parcelable`-then-`Serializable` choice.
     */
    class ActionSummaryPageToInfiniteHistoryPage(public val suffixData: SummaryData) :
            NavDirections {
        public override val actionId: Int = ResourceIds.action_summary_page_to_infinite_history_page

        public override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(SummaryData::class.java)) {
                result.putParcelable("suffixData", this.suffixData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SummaryData::class.java)) {
                result.putSerializable("suffixData", this.suffixData as Serializable)
            } else {
                throw UnsupportedOperationException(SummaryData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionSummaryPageToInfiniteHistoryPage
            if (suffixData != other.suffixData) return false

            return true
        }

        public override fun hashCode(): Int {
            val result = suffixData.hashCode()
            return result
        }

        public override fun toString(): String =
                "ActionSummaryPageToInfiniteHistoryPage(suffixData=$suffixData)"
    }

    class ActionSummaryPageToLoanMessage(public val pastDue: Boolean, public val loanInfo:
            Array<LoanDueInfo>) : NavDirections {
        public override val actionId: Int =
                ResourceIds.action_summary_page_to_loan_message

        public override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("pastDue", this.pastDue)
            // At runtime the array cast only succeeds if the array's element type is `Parcelable`.
            // That means `LoanDueInfo` must implement `Parcelable` for this read to work.
            result.putParcelableArray("loanInfo", this.loanInfo as Array<Parcelable>)
            return result
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionSummaryPageToLoanMessage
            if (pastDue != other.pastDue) return false
            // Kotlin `!=` on arrays compares references, so `Arrays.equals` is used to compare
            // element by element. Two separately built arrays with equal elements therefore give
            // equal directions.
            if (!Arrays.equals(loanInfo, other.loanInfo)) return false

            return true
        }

        public override fun hashCode(): Int {
            var result = pastDue.hashCode()
            // `Arrays.hashCode` matches the content-based `equals`. For example, `pastDue` true
            // hashes to 1231, giving 31*1231 plus the array's content hash.
            result = 31 * result + Arrays.hashCode(loanInfo)
            return result
        }

        /**
         * `Arrays.toString` lists the elements instead of printing the array's identity.
         */
        public override fun toString(): String =
                "ActionSummaryPageToLoanMessage(pastDue=$pastDue, loanInfo=${Arrays.toString(loanInfo)})"
    }

    class ActionSummaryPageToTortanixSso(public val target: SessionRedirectTarget, public val
            title: String, public val embed: Boolean) : NavDirections {
        public override val actionId: Int =
                ResourceIds.action_summary_page_to_tortanix_sso

        /**
         * The title is put before the target type check. If that check throws, the partly filled
         * bundle is simply dropped.
         */
        public override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("title", this.title)
            if (Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
                result.putParcelable("target", this.target as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
                result.putSerializable("target", this.target as Serializable)
            } else {
                throw UnsupportedOperationException(SessionRedirectTarget::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("embed", this.embed)
            return result
        }

        /**
         * All three constructor values take part, matching the three values combined in
         * `hashCode`.
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionSummaryPageToTortanixSso
            if (target != other.target) return false
            if (title != other.title) return false
            if (embed != other.embed) return false

            return true
        }

        public override fun hashCode(): Int {
            var result = target.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + embed.hashCode()
            return result
        }

        public override fun toString(): String =
                "ActionSummaryPageToTortanixSso(target=$target, title=$title, embed=$embed)"
    }

    /**
     * Each factory returns the `NavDirections` interface, so callers depend only on the action id
     * and the arguments, not on the concrete class.
     */
    companion object {
        public fun broadcastMessage(title: String, message: String): NavDirections =
                ActionSummaryPageToBroadcastMessage(title, message)

        /**
         * Takes no arguments, so it uses `ActionOnlyNavDirections` with the secure-messaging
         * action id. That type reports an empty argument bundle.
         */
        public fun landeTor(): NavDirections =
                ActionOnlyNavDirections(ResourceIds.action_summary_page_to_fragment_secure_messaging)

        public fun historyPage(suffixData: SummaryData): NavDirections =
                ActionSummaryPageToHistoryPage(suffixData)

        public fun infiniteHistoryPage(suffixData: SummaryData): NavDirections =
                ActionSummaryPageToInfiniteHistoryPage(suffixData)

        public fun loanMessage(pastDue: Boolean, loanInfo: Array<LoanDueInfo>): NavDirections =
                ActionSummaryPageToLoanMessage(pastDue, loanInfo)

        /**
         * Like `landeTor`, this action carries no arguments and only selects the message-center
         * action id.
         */
        public fun messageCenter(): NavDirections =
                ActionOnlyNavDirections(ResourceIds.action_summary_page_to_message_center)

        /**
         * The parameters pass through in the constructor's order: target, title, embed.
         */
        public fun tortanixSso(
            target: SessionRedirectTarget,
            title: String,
            embed: Boolean
        ): NavDirections =
                ActionSummaryPageToTortanixSso(target, title, embed)
    }
}
