package com.tortanix.android.util

/**
 * Countries by ISO 3166 alpha-2 code, as used for phone number formatting.
 */
enum class Country(val code: String) {
    UnitedStates("US"),
}
