/*
 * Returns the same Fragment it was constructed with on every invoke.
 */
package com.tortanix.android.ui.locator

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
