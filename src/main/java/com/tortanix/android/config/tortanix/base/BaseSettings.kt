/*
 * Base settings with a default for every field, so BaseSettings() builds a complete instance.
 * flexCoreReleaseVersion defaults to 8.0.3, the version that PublicConfig.hasNotifications handles
 * specially.
 */
package com.tortanix.android.config.tortanix.base

import com.tortanix.android.config.SemVer

data class BaseSettings(
    val i18n: String = "en",
    val homePageURL: String? = null,
    val helpURL: String = "",
    val sessionTimeout: Long = 15,
    val sessionTimeoutPadding: Long = 30,
    val maskVisibilityLength: Int = 4,
    val routingNumber: String = "",
    val cuinfo: TortanixCUInfo = TortanixCUInfo(),
    val flexCoreReleaseVersion: SemVer = SemVer(8, 0, 3),
    val showRelationshipPricing: Boolean = false,
    val relationshipPricingURL: String? = null,
    val numberOfDisplayedRelationships: Int = 1,
    val enableShowAccountNumberButton: Boolean = false,
)
