/*
 * Holds a feature flag for attachments, which stays off unless a value is supplied.
 */
package com.tortanix.android.config.tortanix.features

data class LandeTorFeature(
    val attachmentsEnabled: Boolean = false,
) : TortanixFeature()
