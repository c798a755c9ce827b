/*
 * Groups observability settings, defaulting to a SentrySettings built with no arguments.
 */
package com.tortanix.android.config.tortanix.features

data class ObservabilitySettings(
    val sentry: SentrySettings = SentrySettings(),
)
