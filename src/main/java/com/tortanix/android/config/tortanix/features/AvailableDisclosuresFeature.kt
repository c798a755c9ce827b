package com.tortanix.android.config.tortanix.features

/**
 * Config for the available disclosures feature.
 */
class AvailableDisclosuresFeature: TortanixFeature()
