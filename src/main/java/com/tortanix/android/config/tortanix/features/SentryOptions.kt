/*
 * Holds Sentry settings; the defaults leave reporting off, sample 0.1 of errors, and record no
 * traces or profiles.
 */
package com.tortanix.android.config.tortanix.features

data class SentryOptions(
    val enabled: Boolean = false,
    val dsn: String = "",
    val allowScreenshots: Boolean = false,
    val errorSampleRate: Double = 0.1,
    val tracesSampleRate: Double = 0.0,
    val profilingSampleRate: Double = 0.0
)
