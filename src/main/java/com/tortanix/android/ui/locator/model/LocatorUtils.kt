package com.tortanix.android.ui.locator.model

import ek.a_2
import ek.c_2
import ek.d_2

object LocatorUtils {
    // Delay before an automatic search runs, built from 350 ms
    val automaticSearchDebounceTime:Long=a_2.q(c_2.o(350, d_2.MILLISECONDS))
    /**
     * These are compile-time constants, while automaticSearchDebounceTime is computed when the
     * object is initialized.
     */
    const val defaultResultsLimit:Int=100
    const val defaultSearchRadius:Double=5.0
    const val defaultZoom:Float=12.0f
}
