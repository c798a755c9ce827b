/*
 * Immutable login settings with constructor defaults, such as a reminder value of 10; the
 * TortanixFeature base always receives false, so enabled is false for every instance.
 */
package com.tortanix.android.config.tortanix.features

data class LoginFeature(
    val extra: LoginExtraType = LoginExtraType.none,
    val emailVerification: Boolean = false,
    val dorriLor: Boolean = false,
    val statementSignUp: Boolean = false,
    val userProfileVerification: Boolean = false,
    val verifyPersonalInfo: Boolean = false,
    val postLoginReminderDays: Long = 10,
    val forgotPasswordEnabled: Boolean = false,
    val forgotUsernameEnabled: Boolean = false,
    val customDowntimeMessageEnabled: Boolean = true,
    val totpEnabled: Boolean = false
): TortanixFeature(false)
