/*
 * Wraps an existing fragment as a no-argument function that returns that same instance on every
 * call.
 */
package com.tortanix.android.ui.login.forgotusername

import androidx.fragment.app.Fragment

internal class FragmentProvider<T : Fragment>(
  val fragment: T,
) : () -> T {
  override fun invoke(): T = fragment
}
