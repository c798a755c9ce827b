/*
 * Gives the first instant of a date in a zone, in epoch milliseconds.
 */
package app.helpers

import java.time.LocalDate
import java.time.ZoneId

fun LocalDate.toEpochMillis(zone: ZoneId): Long {
    return this.atStartOfDay(zone).toInstant().toEpochMilli()
}
