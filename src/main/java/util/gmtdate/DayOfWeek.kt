package util.gmtdate

/**
 * Days of the week from Monday, ordinal 0, to Sunday, ordinal 6.
 */
enum class DayOfWeek {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

    companion object {
        fun fromOrdinal(ordinal: Int): DayOfWeek = entries[ordinal]
    }
}
