/*
 * Feature settings whose two flags default to false and whose certificate info URL defaults to
 * null.
 */
package com.tortanix.android.config.tortanix.features

data class OpenSuffixFeature(
    val openCertEnabled: Boolean = false,
    val displayAPY: Boolean = false,
    val certInfoURL: String? = null,
) : TortanixFeature()
