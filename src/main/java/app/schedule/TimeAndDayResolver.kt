/*
 * Answers day and time questions for one moment read from the clock at construction, so every call
 * on an instance sees the same instant. Day names and times are computed in the zone named by the
 * caller, and ZoneId.of throws for an unknown zone id.
 */
package app.schedule

import java.time.Clock
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import time.formatting.DayOfWeekUtils

class TimeAndDayResolver(
    clock: Clock
) {
    private val instant = clock.instant()
    private val epochMillis = instant.toEpochMilli()


    private fun isAtOrAfterStart(
        targetTime: LocalTime,
        startTime: String
    ): Boolean {
        val start = LocalTime.parse(startTime)
        return targetTime == start || targetTime.isAfter(start)
    }

    private fun isAtOrBeforeEnd(
        targetTime: LocalTime,
        endTime: String
    ): Boolean {
        val end = LocalTime.parse(endTime)
        return targetTime == end || targetTime.isBefore(end)
    }

    /**
     * Yields English names with a capital first letter, which the schedule classes compare by
     * exact string equality.
     */
    fun getDayOfWeekName(timeZone: String): String {
        return when (LocalDateTime.ofInstant(instant, ZoneId.of(timeZone)).dayOfWeek) {
            DayOfWeek.MONDAY -> "Monday"
            DayOfWeek.TUESDAY -> "Tuesday"
            DayOfWeek.WEDNESDAY -> "Wednesday"
            DayOfWeek.THURSDAY -> "Thursday"
            DayOfWeek.FRIDAY -> "Friday"
            DayOfWeek.SATURDAY -> "Saturday"
            DayOfWeek.SUNDAY -> "Sunday"
        }
    }

    fun getCurrentTime(timeZone: String): LocalTime {
        return LocalDateTime.ofInstant(instant, ZoneId.of(timeZone)).toLocalTime()
    }

    /**
     * Both ends are inclusive, so 09:00 to 17:00 contains 09:00 and 17:00; a range ending before
     * it starts contains no time.
     */
    fun isWithinRange(
        targetTime: LocalTime,
        startTime: String,
        endTime: String
    ): Boolean {
        return isAtOrAfterStart(
            targetTime = targetTime,
            startTime = startTime,
        ) && isAtOrBeforeEnd(
            targetTime = targetTime,
            endTime = endTime,
        )
    }

    fun getDayNameInFuture(dayInFuture: Int): String {
        // Takes no zone, unlike the other methods. A sum of 7 stays 7 and larger sums wrap, so 5 +
        // 3 gives 1.
        val dayNameNumber: Int = DayOfWeekUtils.getDayOfWeekNumber(epochMillis)
        // Wrap the day number around the week, keeping 7 as 7
        val dayNumberInFuture = (dayNameNumber + dayInFuture).let { result ->
            if (result == 7) {
                return@let result
            } else {
                result % 7
            }
        }
        return DayOfWeekUtils.getFormattedDayOfWeek(dayNumberInFuture)
    }
}
