/*
 * Callable that always returns the fragment it was built with.
 */
package com.tortanix.android.ui.login.forgotpassword

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment): () -> Fragment {
    override fun invoke() = fragment
}
