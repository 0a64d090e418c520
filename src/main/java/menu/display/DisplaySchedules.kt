/*
 * Pairs the delivery schedule with the collection schedule.
 */
package menu.display

data class DisplaySchedules(
    val delivery: DisplaySchedule,
    val collection: DisplaySchedule
)
