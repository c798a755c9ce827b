package com.tortanix.android.config.tortanix.features

/**
 * With the default false, the display language stays English.
 */
data class LanguagesFeature(
    /**
     * Sets display language to Spanish. English by default
     */
    val spanishEnabled: Boolean = false
): TortanixFeature()
