/*
 * Wraps a fragment as a function that returns that same fragment on each call.
 */
package com.tortanix.android.ui.settings.editsuffix

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke() = fragment
}
