package com.tortanix.android.networking.stores.userinfo.model.response

/**
 * These values dictate the minimum requirements for a username.
 * If these values are non-zero, a minimum of such number is required.
 *
 * @param minLength At least [minLength] characters must be present in the username
 * @param minAlpha At least [minAlpha] alphabetic characters must be present in the username
 * @param minNumeric At least [minNumeric] numeric characters must be present in the username
 * @param minSpecialCharacters At least [minSpecialCharacters] special (non alphanumeric)
 * characters must be present in the username
 */
data class UsernameRequirementsResponse(
    val minLength: Int = 0,
    val minAlpha: Int = 0,
    val minNumeric: Int = 0,
    val minSpecialCharacters: Int = 0
)
