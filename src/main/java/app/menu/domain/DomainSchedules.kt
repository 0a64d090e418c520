/*
 * Bundles the delivery, collection and dine-in schedules into one value.
 */
package app.menu.domain

data class DomainSchedules(
    val delivery: DomainSchedule,
    val collection: DomainSchedule,
    val dineIn: DomainSchedule,
)
