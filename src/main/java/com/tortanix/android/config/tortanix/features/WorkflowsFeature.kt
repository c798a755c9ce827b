/*
 * Feature config carrying a mobileAppURL that defaults to an empty string.
 */
package com.tortanix.android.config.tortanix.features

data class WorkflowsFeature(
    val mobileAppURL: String = "",
): TortanixFeature()
