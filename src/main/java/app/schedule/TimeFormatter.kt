/*
 * Formats the resolver's fixed instant as a 24-hour HH:mm:ss string in the given zone, and passes
 * day-name lookups straight to the resolver.
 */
package app.schedule

import java.time.format.DateTimeFormatter

class TimeFormatter(
    private val timeAndDayOfWeekResolver: TimeAndDayResolver
) {

    private val formatter = DateTimeFormatter.ofPattern("HH:mm:ss")

    fun getFormattedTime(timeZone: String): String {
        return timeAndDayOfWeekResolver.getCurrentTime(timeZone).format(formatter)
    }

    fun getDayName(timeZone: String): String {
        return timeAndDayOfWeekResolver.getDayOfWeekName(timeZone)
    }
}
