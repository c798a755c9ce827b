package com.tortanix.android.config.tortanix.features

/**
 * Carries no settings; only its type as a TortanixFeature distinguishes it.
 */
class OutstandingNSFFeature : TortanixFeature()
