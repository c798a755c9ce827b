/*
 * Bundles mobile-app settings, nesting login-menu, login-option and minimum-version objects built
 * from their defaults; the TortanixFeature base always receives false.
 */
package com.tortanix.android.config.tortanix.features

data class MobileAppFeature (
    val pushNotifications: Boolean = false,
    val loginMenu: MobileAppLoginMenu = MobileAppLoginMenu(),
    val loginOptions: MobileAppLoginOptions = MobileAppLoginOptions(),
    val disableCCPushNotifications: Boolean = false,
    val minimumVersionOptions: MobileAppMinimumVersionOptions = MobileAppMinimumVersionOptions(),
): TortanixFeature(false)
