package util.gmtdate

/**
 * Months from January, ordinal 0, to December, ordinal 11.
 */
enum class Month {
    JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

    companion object {
        fun fromOrdinal(ordinal: Int): Month = entries[ordinal]
    }
}
