package com.tortanix.android.config.tortanix.features

/**
 * Every flag defaults to false, so a no-argument instance leaves all three behaviours off.
 */
data class HighRiskFeature(
    /**
     * Determines if the device name registration field is shown on login
     */
    val showLoginDeviceNameRegistrationField: Boolean = false,
    /**
     * Determines if inputs are masked
     */
    val maskInputs: Boolean = false,
    /**
     * Determines if the menu option is disabled
     */
    val disableMenuOption: Boolean = false,
): TortanixFeature()
