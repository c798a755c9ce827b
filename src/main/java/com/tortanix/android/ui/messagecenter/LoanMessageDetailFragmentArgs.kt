/*
 * Reads the pastDue flag and the loanInfo parcelable array for the loan message detail destination
 * from a Bundle, throwing IllegalArgumentException when either is absent.
 */
package com.tortanix.android.ui.messagecenter

import android.os.Bundle
import androidx.navigation.NavArgs
import com.tortanix.android.networking.stores.messagecenter.model.response.LoanDueInfo

data class LoanMessageDetailFragmentArgs(
    val pastDue: Boolean,
    val loanInfo: Array<LoanDueInfo>
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoanMessageDetailFragmentArgs {
            bundle.classLoader = LoanMessageDetailFragmentArgs::class.java.classLoader
            // containsKey is checked because getBoolean returns false for a missing key, which
            // could not be told apart from an explicit false.
            require(bundle.containsKey("pastDue")) { "Required argument \"pastDue\" is missing" }
            val loanInfo = requireNotNull(bundle.getParcelableArray("loanInfo")) { "Required argument \"loanInfo\" is missing" }
            return LoanMessageDetailFragmentArgs(
                bundle.getBoolean("pastDue"),
                loanInfo.map { it as LoanDueInfo }.toTypedArray()
            )
        }
    }
}
