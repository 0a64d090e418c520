/*
 * Finds opening windows in a list of day schedules, using TimeAndDayResolver for today's name and
 * the current time in a zone. Current and next windows only look at schedules whose day name
 * equals today's, while the week search looks at the following six days. Each result is a Found
 * carrying the range start, the day name and the schedule's base working minutes, or NotFound when
 * nothing matches.
 */
package app.schedule

import app.menu.domain.OpeningStatus
import java.time.LocalTime
import menu.data.Schedule
import menu.data.TimeRange

class ScheduleResolver(
    private val timeAndDayResolver: TimeAndDayResolver
) {

    /**
     * Strict comparison: a range that starts exactly now is not counted as upcoming, though
     * isWithinRange counts it as current. LocalTime.parse throws on a start string that is not an
     * ISO time.
     */
    private fun isBeforeStart(
        targetTime: LocalTime,
        start: String,
    ): Boolean {
        val startTime = LocalTime.parse(start)
        return targetTime.isBefore(startTime)
    }

    private fun getCurrentTimeRange(
        schedule: Schedule,
        timeZone: String,
    ): TimeRange? {
        // Takes the first range, in list order, that contains now, so with overlapping ranges the
        // earlier listed one wins; a schedule for another day yields null.
        return schedule.times
            .firstOrNull { timeRange ->
                schedule.dayOfWeek == timeAndDayResolver.getDayOfWeekName(timeZone) &&
                        timeAndDayResolver.isWithinRange(
                            targetTime = timeAndDayResolver.getCurrentTime(timeZone),
                            startTime = timeRange.start,
                            endTime = timeRange.end
                        )
            }
    }

    private fun getNextTimeRange(
        schedule: Schedule,
        timeZone: String,
    ): TimeRange? {
        // Picks the first listed range that starts after now, which is the earliest only if the
        // times are sorted by start. For example, at 10:00 with ranges starting 18:00 and 12:00 in
        // that order, 18:00 is returned.
        return schedule.times
            .firstOrNull { timeRange ->
                schedule.dayOfWeek == timeAndDayResolver.getDayOfWeekName(timeZone) &&
                        isBeforeStart(
                            targetTime = timeAndDayResolver.getCurrentTime(timeZone),
                            start = timeRange.start
                        )
            }
    }

    fun getCurrentWindow(
        schedules: List<Schedule>,
        timeZone: String,
    ): OpeningStatus {
        return schedules
            .mapNotNull { schedule ->
                getCurrentTimeRange(
                    schedule = schedule,
                    timeZone = timeZone,
                )
                    ?.let { currentTimeRange ->
                        OpeningStatus.Found(
                            localTime = currentTimeRange.start,
                            dayOfWeek = schedule.dayOfWeek,
                            workingTime = schedule.baseWorkingTimeMinutes,
                            isSameDay = false,
                        )
                    }
            }
            .firstOrNull()
            ?: OpeningStatus.NotFound
    }

    fun getNextWindow(
        schedules: List<Schedule>,
        timeZone: String,
    ): OpeningStatus {
        return schedules
            .mapNotNull { schedule ->
                getNextTimeRange(
                    schedule = schedule,
                    timeZone = timeZone,
                )
                    ?.let { nextTimeRange ->
                        OpeningStatus.Found(
                            localTime = nextTimeRange.start,
                            dayOfWeek = schedule.dayOfWeek,
                            workingTime = schedule.baseWorkingTimeMinutes,
                            isSameDay = true,
                        )
                    }
            }
            .firstOrNull()
            ?: OpeningStatus.NotFound
    }

    fun getNextWindowInWeek(schedules: List<Schedule>): OpeningStatus {
        // Starts at one, so today is skipped, and stops at six days ahead; for each day only the
        // first schedule with times counts, and its first listed range start is used.
        for (day in 1 until 7) {
            val schedulesForDay = schedules.filter { schedule ->
                schedule.dayOfWeek == timeAndDayResolver.getDayNameInFuture(day)
            }

            val nextWindowForDay = schedulesForDay
                .filter { schedule -> schedule.times.isNotEmpty() }
                .map { schedule ->
                    OpeningStatus.Found(
                        localTime = schedule.times[0].start,
                        dayOfWeek = schedule.dayOfWeek,
                        workingTime = schedule.baseWorkingTimeMinutes,
                        isSameDay = false
                    )
                }
                .firstOrNull()

            if (nextWindowForDay != null) {
                return nextWindowForDay
            }
        }

        return OpeningStatus.NotFound
    }

}
