/*
 * Enumerates the extra login field kinds, read from JSON by Jackson.
 */
package com.tortanix.android.config.tortanix.features

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class LoginExtraType {
    /**
     * Jackson maps unrecognized names to none only when unknown-enum default reading is enabled.
     */
    ssn, phone, @JsonEnumDefaultValue none
}
