/*
 * A feature whose mobile app flag defaults to false when not supplied.
 */
package com.tortanix.android.config.tortanix.features

data class OpenAccountFeature(
    val mobileAppEnabled: Boolean = false,
) : TortanixFeature()
