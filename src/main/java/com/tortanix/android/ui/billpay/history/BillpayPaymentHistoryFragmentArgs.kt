package com.tortanix.android.ui.billpay.history

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * Arguments of billpay_history: the payee whose payments are listed, or null for all payees.
 */
data class BillpayPaymentHistoryFragmentArgs(
    val payeeID: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("payeeID", this.payeeID)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BillpayPaymentHistoryFragmentArgs {
            bundle.classLoader = BillpayPaymentHistoryFragmentArgs::class.java.classLoader
            // The argument is nullable and has no default value in the graph, so it must be present.
            if (!bundle.containsKey("payeeID")) {
                throw IllegalArgumentException("Required argument \"payeeID\" is missing and does not have an android:defaultValue")
            }
            return BillpayPaymentHistoryFragmentArgs(bundle.getString("payeeID"))
        }
    }
}
