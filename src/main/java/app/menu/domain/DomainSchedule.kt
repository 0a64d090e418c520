/*
 * Describes one schedule by start time text, start day, working time and same-day flag.
 */
package app.menu.domain

import java.time.DayOfWeek

data class DomainSchedule(
    val fromTime: String,
    val fromDay: DayOfWeek,
    val workingTime: Int,
    val isSameDay: Boolean,
)
