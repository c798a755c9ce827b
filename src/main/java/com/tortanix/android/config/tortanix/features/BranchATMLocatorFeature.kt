/*
 * Branch and ATM locator config; both display flags default to false.
 */
package com.tortanix.android.config.tortanix.features

data class BranchATMLocatorFeature (
    val disabledInNetworkATM: Boolean = false,
    val hideServiceCentersInLegend: Boolean = false
): TortanixFeature()
