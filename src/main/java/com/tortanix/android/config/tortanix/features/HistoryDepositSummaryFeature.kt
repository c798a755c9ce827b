package com.tortanix.android.config.tortanix.features

/**
 * Declares no settings of its own; anything it carries comes from TortanixFeature.
 */
class HistoryDepositSummaryFeature : TortanixFeature()
