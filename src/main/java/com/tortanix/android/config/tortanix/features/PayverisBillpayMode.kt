/*
 * The bill pay modes; off is marked as Jackson's fallback for unrecognized values.
 */
package com.tortanix.android.config.tortanix.features

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

@Suppress("EnumEntryName")
enum class PayverisBillpayMode {
    @JsonEnumDefaultValue
    off,

    sso,
}
