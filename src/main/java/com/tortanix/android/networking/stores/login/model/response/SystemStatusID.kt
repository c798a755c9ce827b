/*
 * Names a system status kind, where EMPTY is the default used for no status.
 */
package com.tortanix.android.networking.stores.login.model.response

enum class SystemStatusID {
    EOD,
    UNEXPECTED,
    CUSTOM,
    EMPTY;
}
