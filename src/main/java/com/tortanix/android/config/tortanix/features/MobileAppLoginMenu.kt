/*
 * Login-menu flags, all false by default; a plain class, so equals compares identity.
 */
package com.tortanix.android.config.tortanix.features

class MobileAppLoginMenu (
    val homePage: Boolean = false,
    val locations: Boolean = false,
    val loanapp: Boolean = false,
    val aboutUs: Boolean = false,
    val insurance: Boolean = false
)
