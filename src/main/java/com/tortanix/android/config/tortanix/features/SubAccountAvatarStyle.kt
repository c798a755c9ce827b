/*
 * Lists the three sub-account avatar styles, one of which shows none.
 */
package com.tortanix.android.config.tortanix.features

enum class SubAccountAvatarStyle {
    CIRCLE,
    BAR,
    NONE
}
