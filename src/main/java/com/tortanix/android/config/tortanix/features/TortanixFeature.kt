/*
 * Open base class holding one read-only enabled flag, defaulting to false.
 */
package com.tortanix.android.config.tortanix.features

open class TortanixFeature (val enabled: Boolean = false)
