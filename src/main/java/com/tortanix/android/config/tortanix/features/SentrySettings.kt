/*
 * Wraps SentryOptions, which Jackson maps from the "android" key; it defaults to a new default
 * instance.
 */
package com.tortanix.android.config.tortanix.features

import com.fasterxml.jackson.annotation.JsonProperty

data class SentrySettings(
    @JsonProperty("android")
    val options: SentryOptions = SentryOptions()
)
