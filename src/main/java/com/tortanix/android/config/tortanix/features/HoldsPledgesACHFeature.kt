package com.tortanix.android.config.tortanix.features

/**
 * Early pay stays off unless enableAchEarlyPay is explicitly true.
 */
data class HoldsPledgesACHFeature(
    // Enables the ACH early pay feature
    val enableAchEarlyPay: Boolean = false
): TortanixFeature()
