/*
 * Decides whether preordering is open now: it keeps the enabled-time entries whose day name equals
 * today's name in the given zone, then asks the resolver whether any of their ranges contains the
 * current time.
 */
package app.schedule

import menu.data.PreOrderEnabledTime
import menu.data.TimeRange

class PreorderAvailabilityChecker(
    private val timeAndDayResolver: TimeAndDayResolver
) {

    private fun isTimeRangeActive(
        timeRanges: List<TimeRange>,
        timeZone: String
    ): Boolean {
        // True when at least one range contains the current time, both ends included; an empty
        // list, or no entry for today, gives false.
        return timeRanges.filter { timeRange ->
            timeAndDayResolver.isWithinRange(
                targetTime = timeAndDayResolver.getCurrentTime(timeZone),
                startTime = timeRange.start,
                endTime = timeRange.end,
            )
        }.isNotEmpty()
    }

    fun isPreorderEnabled(
        preorderEnabledTimes: List<PreOrderEnabledTime>,
        timeZone: String
    ): Boolean {
        return preorderEnabledTimes.filter { preorderEnabledTime ->
            preorderEnabledTime.dayOfWeek == timeAndDayResolver.getDayOfWeekName(timeZone)
        }.filter { preorderEnabledTime ->
            isTimeRangeActive(
                timeRanges = preorderEnabledTime.timeRanges,
                timeZone = timeZone,
            )
        }.isNotEmpty()
    }

}
