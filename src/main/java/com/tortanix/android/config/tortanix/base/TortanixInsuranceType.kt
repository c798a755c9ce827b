/*
 * Lists the kinds of insurance coverage; Jackson reads unrecognized values as none.
 */
package com.tortanix.android.config.tortanix.base

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

/**
 * Type of Insurance coverage
 */
enum class TortanixInsuranceType {
    ncua,
    asi,
    @JsonEnumDefaultValue
    none
}
