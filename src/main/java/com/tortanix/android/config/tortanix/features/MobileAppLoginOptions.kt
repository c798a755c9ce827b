/*
 * Two login-option flags, both false by default, with data-class value equality.
 */
package com.tortanix.android.config.tortanix.features

data class MobileAppLoginOptions (
    val showEnrollmentLink: Boolean = false,
    val showRememberUsernameWarning: Boolean = false
)
