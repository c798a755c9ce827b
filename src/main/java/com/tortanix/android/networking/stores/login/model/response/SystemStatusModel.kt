/*
 * Models a system status with an id, an enabled flag and a time window. start and end are combined
 * at construction from separate date and time fields and kept out of Jackson serialization.
 */
package com.tortanix.android.networking.stores.login.model.response

import com.fasterxml.jackson.annotation.JsonIgnore
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

data class SystemStatusModel(
    val id: SystemStatusID = SystemStatusID.EMPTY,
    val enabled: Boolean = false,
    private val startTime: String = "",
    private val startDate: LocalDate = LocalDate.MAX,
    private val endTime: String? = null,
    private val endDate: LocalDate? = null,
) {
    /**
     * Resolved on first access; EMPTY maps to an empty key.
     */
    val statusMessage: String by lazy {
        when (id) {
            SystemStatusID.EOD -> "system-status.message.eod"
            SystemStatusID.UNEXPECTED -> "system-status.message.unexpected"
            SystemStatusID.CUSTOM -> "system-status.message.default"
            SystemStatusID.EMPTY -> ""
        }
    }

    @JsonIgnore
    val start: LocalDateTime = LocalDateTime.of(startDate, try {
        LocalTime.parse(startTime)
    } catch (e: Exception) {
        // If the time can't be parsed then set it to 00:00:00
        LocalTime.MIDNIGHT
    })

    /**
     * Stays LocalDateTime.MAX unless both endDate and endTime are non-null, so a date alone gives
     * no end.
     */
    @JsonIgnore
    val end: LocalDateTime = if (endDate == null || endTime == null) LocalDateTime.MAX else LocalDateTime.of(endDate, try {
        LocalTime.parse(endTime)
    } catch (e: Exception) {
        // If the time can't be parsed then set it to 00:00:00
        LocalTime.MIDNIGHT
    })
}
