/*
 * Android minimum version options; by default no version is set and none is required.
 */
package com.tortanix.android.config.tortanix.features

data class MobileAppMinimumVersionOptions(
    val androidMinimumVersion: String? = null,
    val androidMinimumVersionRequired: Boolean = false,
)
