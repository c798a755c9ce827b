/*
 * Feature settings that name a sign-on provider and carry an app-enabled flag, off by default.
 */
package com.tortanix.android.config.tortanix.features

data class SingleSignOnProvider(
    val provider: String = "",
    val appEnabled: Boolean = false
) : TortanixFeature()
