package com.tortanix.android.ui.settings.email

import androidx.fragment.app.Fragment

// Supplies the fragment itself as the ViewModelStoreOwner
internal class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    /**
     * Always returns the fragment given at construction; nothing is looked up.
     */
    override operator fun invoke(): Fragment = fragment
}
