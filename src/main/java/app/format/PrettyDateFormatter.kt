package app.format

import android.content.res.Resources
import android.text.format.DateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Formats epoch milliseconds as weekday, day, month and time (e.g. "Mon 12 May, 18:30"), in the
 * locale of the given resources. Times are shown in the device's zone until setTimeZone picks
 * another one.
 */
class PrettyDateFormatter(private val resources: Resources) {
    private var zoneId: ZoneId = ZoneId.systemDefault()

    /**
     * Null goes back to the device's zone.
     */
    fun setTimeZone(timeZone: String?) {
        zoneId = timeZone?.let { ZoneId.of(it) } ?: ZoneId.systemDefault()
    }

    fun formatLocalDateTime(epochMillis: Long): String = format(epochMillis, zoneId)

    /**
     * A null timeZone uses the zone set last.
     */
    fun format(epochMillis: Long, timeZone: String?): String =
        format(epochMillis, timeZone?.let { ZoneId.of(it) } ?: zoneId)

    private fun format(epochMillis: Long, zone: ZoneId): String {
        val locale = resources.configuration.locales[0]
        val pattern = DateFormat.getBestDateTimePattern(locale, "EEEdMMMjmm")
        return DateTimeFormatter.ofPattern(pattern, locale).format(Instant.ofEpochMilli(epochMillis).atZone(zone))
    }
}
