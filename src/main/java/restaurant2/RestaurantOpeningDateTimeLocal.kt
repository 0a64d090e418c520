/*
 * Holds an opening time string with weekday, day, month and days-until-open count.
 */
package restaurant2

data class RestaurantOpeningDateTimeLocal(
    val timeLocal: String,
    val dayOfWeek: Weekday,
    val dayOfMonth: Int,
    val month: Int,
    val daysUntilOpen: Int,
)
