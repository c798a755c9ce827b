/*
 * Says whether leaked-password checking applies; PasswordRequirementsResponse defaults it to
 * disabled.
 */
package com.tortanix.android.networking.stores.userinfo.model.response

enum class LeakedPasswordCheckMode {
    disabled,
    enabled
}
