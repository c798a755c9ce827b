/*
 * Holds a person's name parts, the current account number, two last-login timestamps, and optional
 * device name and ID.
 */
package com.tortanix.android.networking.stores.settings.model.response

import annotations.IsoDateTime
import java.time.LocalDateTime

/**
 * Only middleName, deviceName and deviceID may be null.
 */
data class ChangeCurrentAccountResponse(
    val firstName: String,
    val middleName: String?,
    val lastName: String,
    val currentAccountNumber: String,
    @IsoDateTime
    val lastLoginISO: LocalDateTime,
    val lastLogin: LocalDateTime,
    val deviceName: String?,
    val deviceID: String?,
)
