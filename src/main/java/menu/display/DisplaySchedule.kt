/*
 * Holds one schedule entry: start time text, day, same-day flag and working time.
 */
package menu.display

import java.time.DayOfWeek

data class DisplaySchedule(
    val fromTime: String,
    val fromDay: DayOfWeek,
    val isSameDay: Boolean,
    val workingTime: Int
)
