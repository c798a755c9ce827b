/*
 * Function that returns the fragment it was constructed with, unchanged.
 */
package com.tortanix.android.ui.landetor

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
