package com.tortanix.android.config.tortanix.features

/**
 * Config for the alerts feature.
 */
class EAlertsFeature : TortanixFeature()
