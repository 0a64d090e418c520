package restaurant2

/** Represents a day of the week. Note that [name] returns an enum member name in uppercase. */
enum class Weekday {
    /**
     * Order must match ISO numbering, Monday=1 to Sunday=7; fromIsoDayNumber(3) gives WEDNESDAY.
     */
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY,
    ;

    companion object {
        fun fromIsoDayNumber(isoDayNumber: Int): Weekday {
            // Numbers outside 1..7 throw IllegalArgumentException.
            require(isoDayNumber in 1..7)
            return values().asList()[isoDayNumber - 1]
        }
    }
}
