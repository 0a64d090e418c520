/*
 * Converts an ISO-8601 timestamp string that carries an offset into a display date using a
 * caller-supplied pattern, and falls back to an empty string whenever formatting fails.
 */
package app.exclusions

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class DateFormatter {
    fun formatTime(
        time: String?,
        pattern: String = "dd-MM-yyyy"
    ): String {
        var formattedDate = ""

        // Null or blank input skips parsing; the output keeps the input's own offset, with no
        // time-zone conversion.
        if (!time.isNullOrBlank()) {
            try {
                formattedDate = OffsetDateTime.parse(
                    time,
                    DateTimeFormatter.ISO_OFFSET_DATE_TIME
                ).format(DateTimeFormatter.ofPattern(pattern))
            } catch (e: DateTimeParseException) {
                // an unparseable time yields an empty string
            } catch (e: IllegalArgumentException) {
                // an invalid pattern yields an empty string
            }
        }

        return formattedDate
    }
}
