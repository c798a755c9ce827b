/*
 * Enumerates the four kinds of step that can follow a login.
 */
package com.tortanix.android.networking.stores.login.model.response

enum class PostLoginStep {
    REGULATION_E_OPT_IN,
    EMAIL_ADDRESS_VERIFICATION,
    EMAIL_STATEMENT_SIGN_UP,
    USER_PROFILE_VERIFICATION
}
