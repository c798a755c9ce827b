/*
 * Wraps one fragment in a function that returns it on every call.
 */
package com.tortanix.android.ui.loginProcess.postLogin.dorriLor

import androidx.fragment.app.Fragment

internal class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
