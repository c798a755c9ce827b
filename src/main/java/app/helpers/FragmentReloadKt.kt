package app.helpers

import androidx.fragment.app.Fragment

/** Rebuilds the fragment's view, so that it shows the data of the account just switched to. */
fun Fragment.reload() {
    parentFragmentManager.beginTransaction().detach(this).commitNow()
    parentFragmentManager.beginTransaction().attach(this).commitNow()
}
