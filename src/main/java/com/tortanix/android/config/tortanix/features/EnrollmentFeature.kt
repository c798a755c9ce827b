package com.tortanix.android.config.tortanix.features

/**
 * Determines if auto-enrollment is enabled
 */
data class EnrollmentFeature(
    val autoEnrollEnabled: Boolean = false
): TortanixFeature()
