package com.tortanix.android.ui.locator.model

import kotlin.time.DurationUnit
import kotlin.time.toDuration

object LocatorUtils {
    // Delay before an automatic search runs, built from 350 ms
    val automaticSearchDebounceTime:Long=350.toDuration(DurationUnit.MILLISECONDS).inWholeMilliseconds
    /**
     * These are compile-time constants, while automaticSearchDebounceTime is computed when the
     * object is initialized.
     */
    const val defaultResultsLimit:Int=100
    const val defaultSearchRadius:Double=5.0
    const val defaultZoom:Float=12.0f
}
