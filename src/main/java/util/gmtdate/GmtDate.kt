/*
 * Holds a broken-down GMT date with its millisecond timestamp. Ordering uses only the timestamp,
 * while equals and hashCode compare all nine fields. compareTo can therefore return 0 for two
 * dates whose other fields differ, and equals then reports them unequal.
 */
package util.gmtdate

class GMTDate(
  private val seconds: Int,
  private val minutes: Int,
  private val hours: Int,
  private val dayOfWeek: DayOfWeek,
  private val dayOfMonth: Int,
  private val dayOfYear: Int,
  private val month: Month,
  private val year: Int,
  private val timestamp: Long
) : Comparable<GMTDate> {
  companion object {
    /**
     * Built through fromTimestamp(0), so it holds the fields for epoch millisecond 0 in GMT.
     */
    private val START = fromTimestamp(0)
  }

  /**
   * Orders by the Long timestamp alone; for example, a date with timestamp 1000 sorts before one
   * with 2000, whatever their other fields say.
   */
  override fun compareTo(other: GMTDate): Int = timestamp.compareTo(other.timestamp)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GMTDate) return false

    return seconds == other.seconds &&
        minutes == other.minutes &&
        hours == other.hours &&
        dayOfWeek == other.dayOfWeek &&
        dayOfMonth == other.dayOfMonth &&
        dayOfYear == other.dayOfYear &&
        month == other.month &&
        year == other.year &&
        timestamp == other.timestamp
  }

  /**
   * Folds the same fields that equals checks, using the multiplier 31, so dates that are equal
   * always produce the same hash.
   */
  override fun hashCode(): Int {
    var result = seconds.hashCode()
    result = 31 * result + minutes.hashCode()
    result = 31 * result + hours.hashCode()
    result = 31 * result + dayOfWeek.hashCode()
    result = 31 * result + dayOfMonth.hashCode()
    result = 31 * result + dayOfYear.hashCode()
    result = 31 * result + month.hashCode()
    result = 31 * result + year.hashCode()
    result = 31 * result + timestamp.hashCode()
    return result
  }

  override fun toString(): String {
    return "GMTDate(seconds=$seconds, minutes=$minutes, hours=$hours, dayOfWeek=$dayOfWeek, " +
        "dayOfMonth=$dayOfMonth, dayOfYear=$dayOfYear, month=$month, year=$year, timestamp=$timestamp)"
  }
}
