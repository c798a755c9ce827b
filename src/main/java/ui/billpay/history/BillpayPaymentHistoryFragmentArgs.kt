/*
 * Holds the payeeId navigation argument of the bill payment history screen and rebuilds it from a
 * Bundle. The key must be present, but its value may be null.
 */
package ui.billpay.history

import android.os.Bundle
import androidx.navigation.NavArgs

data class BillpayPaymentHistoryFragmentArgs(
    val payeeId: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BillpayPaymentHistoryFragmentArgs {
            bundle.classLoader = BillpayPaymentHistoryFragmentArgs::class.java.classLoader
            val __payeeId : String?
            if (bundle.containsKey("payeeID")) {
                // A stored null passes through, because payeeId is nullable.
                __payeeId = bundle.getString("payeeID")
            } else {
                throw IllegalArgumentException("Required argument \"payeeID\" is missing and does not have an android:defaultValue")
            }
            return BillpayPaymentHistoryFragmentArgs(__payeeId)
        }
    }

    @Override
    override fun toString(): String {
        // Prints the Bundle key spelling payeeID, not the property name.
        return "BillpayPaymentHistoryFragmentArgs(payeeID=${this.payeeId})"
    }
}
