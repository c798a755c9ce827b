/*
 * Names two selection modes, challenge and enrollment, as plain enum constants.
 */
package com.tortanix.android.ui.mfa.hra.model

enum class HRASelectMode {
    CHALLENGE, ENROLLMENT
}
