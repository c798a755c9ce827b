/*
 * Wraps a fragment as a () -> Fragment that always returns that same instance.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements

import androidx.fragment.app.Fragment

/** Returns the owner [Fragment]. */
class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
