/*
 * Pairs each day with its English name. fromValue matches that name ignoring case, so "monday"
 * gives MONDAY, and it throws IllegalArgumentException for any other text.
 */
package serp.content

enum class WeekDay(val value: String) {
    MONDAY("Monday"),
    TUESDAY("Tuesday"),
    WEDNESDAY("Wednesday"),
    THURSDAY("Thursday"),
    FRIDAY("Friday"),
    SATURDAY("Saturday"),
    SUNDAY("Sunday");

    companion object {
        fun fromValue(value: String): WeekDay {
            return values().find { it.value.equals(value, ignoreCase = true) }
                ?: throw IllegalArgumentException("No constant with value $value found")
        }
    }
}
