/*
 * Turns epoch milliseconds into localized date or time text for a named zone, and parses ISO
 * offset timestamps back into epoch milliseconds. Zones are resolved with ZoneId.of, which throws
 * for an unknown or malformed zone string.
 */
package app.format

import java.time.Clock
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class DateTimeFormatHelper(clock: Clock) {

    private val startInstant: Instant = clock.instant()

    fun formatDate(epoch: Long, timezone: String): String {
        val zone = ZoneId.of(timezone)
        val dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(epoch), zone)
        // LONG style gives a date with a spelled-out month and no time part.
        val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
        return dateTime.format(formatter)
    }

    fun formatTime(epoch: Long, timezone:String): String {
        val zoneId = ZoneId.of(timezone)
        val instant = Instant.ofEpochMilli(epoch)
        val localDateTime = LocalDateTime.ofInstant(instant, zoneId)
        // SHORT style keeps only hours and minutes, so the seconds and the date are dropped.
        val formattedTime = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .format(localDateTime.toLocalTime())
        return formattedTime.toString()
    }

    fun parseToEpochMillis(dateTime: String?): Long {
        return dateTime?.let {
            // Expects ISO-8601 text with an offset, such as yyyy-MM-ddTHH:mm:ss+02:00, and throws
            // DateTimeParseException otherwise; a null input returns 0 instead of failing.
            val offsetDateTime = OffsetDateTime.parse(it)
            offsetDateTime.toInstant().toEpochMilli()
        } ?: 0L
    }
}
