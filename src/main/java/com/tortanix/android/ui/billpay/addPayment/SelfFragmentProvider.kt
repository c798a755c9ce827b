/*
 * Returns the same fragment it was built with on every call.
 */
package com.tortanix.android.ui.billpay.addPayment

import androidx.fragment.app.Fragment

internal class SelfFragmentProvider(private val receiver: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return receiver
    }
}
