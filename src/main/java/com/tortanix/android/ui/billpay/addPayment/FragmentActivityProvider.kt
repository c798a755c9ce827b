/*
 * Supplies the fragment's host activity on demand. requireActivity throws IllegalStateException
 * when the fragment is not attached.
 */
package com.tortanix.android.ui.billpay.addPayment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class FragmentActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
