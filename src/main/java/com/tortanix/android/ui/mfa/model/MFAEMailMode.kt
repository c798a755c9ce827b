/*
 * Names two email modes, two-factor and challenge, as plain enum constants.
 */
package com.tortanix.android.ui.mfa.model

enum class MFAEMailMode {
    TWO_FACTOR, CHALLENGE
}
