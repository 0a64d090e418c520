/*
 * Parses timestamps with seconds and a numeric offset into ZonedDateTime; the offset must have no
 * colon, as in +0100.
 */
package app.format2

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object DateParser {
    fun parseIsoDate(isoDate: String): ZonedDateTime {
        val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
        return ZonedDateTime.parse(isoDate, dateFormat)
    }
}
