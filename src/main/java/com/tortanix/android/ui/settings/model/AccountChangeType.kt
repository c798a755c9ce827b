/*
 * Two account change kinds: the current one or the default.
 */
package com.tortanix.android.ui.settings.model

enum class AccountChangeType {
    CURRENT,
    DEFAULT
}
