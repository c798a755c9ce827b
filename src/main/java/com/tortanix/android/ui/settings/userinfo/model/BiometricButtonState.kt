package com.tortanix.android.ui.settings.userinfo.model

//important state for biometrics usage
enum class BiometricButtonState {
    /**
     * The four states carry no data, so callers can only branch on which state is current.
     */
    USER_DISABLED,
    HAS_DATA,
    RESET,
    DISABLED
}
