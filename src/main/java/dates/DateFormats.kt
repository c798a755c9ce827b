package dates

import java.time.format.DateTimeFormatter

// Formatters for LocalDate values shown to the user, in headers and in file names.
object DateFormats {
    val date: DateTimeFormatter = DateTimeFormatter.ofPattern("M/d/yyyy")
    val dateFormatter: DateTimeFormatter = date
    val formatter: DateTimeFormatter = date
    val displayDate: DateTimeFormatter = date
    val displayFormatter: DateTimeFormatter = date
    val displayFormat: DateTimeFormatter = date
    // The secure-message thread date is a LocalDate, so this carries no time of day.
    val dateTime: DateTimeFormatter = date
    val display: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM d, yyyy")
    // "No history for <month>" heading.
    val monthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")
    // Name of the saved statement PDF; no slashes allowed.
    val file: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
}
