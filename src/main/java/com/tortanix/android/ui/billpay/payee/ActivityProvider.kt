/*
 * Hands out the fragment's host activity on each call; requireActivity throws if the fragment is
 * detached.
 */
package com.tortanix.android.ui.billpay.payee

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(
    private val fragment: Fragment
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
