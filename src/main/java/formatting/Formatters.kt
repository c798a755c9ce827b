package formatting

import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

object Formatters {
    // A null date gives an empty string.
    fun formatDate(date: TemporalAccessor?, pattern: String = "M/d/yyyy"): String =
        date?.let { DateTimeFormatter.ofPattern(pattern).format(it) } ?: ""
}
